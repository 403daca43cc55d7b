/*
 * Inflates a subclass layout once and returns that same view on later calls, wires an optional
 * toolbar, and drives lazy loading. lazyLoad runs a single time, once the view exists and the
 * user-visible hint is true, and refreshLoad runs on each later visible call. onVisible is reached
 * both from setUserVisibleHint and from the end of onCreateView, since either event may come
 * first. Child fragments are swapped through the child FragmentManager, and addFragment must run
 * before changeFragment, which relies on the manager and current fragment that addFragment stores.
 */
package com.melmetro.uservices.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.flip.PageChangeListener;

public abstract class BaseLazyFragment extends Fragment implements View.OnClickListener {
    public static final String ARG_PARAM = "param";
    public FragmentActivity mActivity;
    public Context mContext;
    public String mParam;
    /**
     * Set once lazyLoad has run; after that, every onVisible call goes to refreshLoad instead.
     */
    private boolean isLoaded = false;
    private boolean isCreateView = false;
    public boolean isVisible = false;
    private String subclassName;
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    public Fragment currentFragment;
    public PageChangeListener mListener;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KLog.e("page_onCreate" + getClass().getName());
        if (getArguments() != null) {
            mParam = getArguments().getString(ARG_PARAM);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so initView, toolbar setup and the first onVisible happen
        // only on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResId(), container, false);
            initView(rootView, savedInstanceState);

            LinearLayout toolBar = rootView.findViewById(R.id.my_toolbar);
            if (toolBar != null) {
                initToolbar(new ToolbarHelper(toolBar, this));
                View back = toolBar.findViewById(R.id.toolbar_back_icon);
                if (back != null) {
                    back.setOnClickListener(this);
                }
            }

            // The view is marked created before onVisible is called, so a hint that arrived
            // earlier can trigger lazyLoad now: setUserVisibleHint(true) before the view exists
            // does nothing, and then this call runs lazyLoad.
            isCreateView = true;
            onVisible();

        }
        return rootView;
    }

    protected void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity or this cast throws; the listener is kept only when
        // the host also implements PageChangeListener, and it is cleared in onDetach.
        mActivity = ((FragmentActivity) context);
        mContext = context;
        if (context instanceof PageChangeListener) {
            mListener = (PageChangeListener) context;
        }
    }

    protected abstract int getLayoutResId();

    protected abstract void initToolbar(ToolbarHelper helper);

    protected void addFragment(int rootId, Fragment fragment, String tag) {
        fragmentManager = getChildFragmentManager();
        currentFragment = fragment;
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(rootId, fragment, tag);
        fragmentTransaction.commitNow();

    }

    /**
     * Does nothing if the fragment is already current; otherwise it hides the current one, adds
     * the new one if it is not yet added, and commits synchronously with commitNow.
     */
    protected void changeFragment(int rootId, Fragment fragment, String tag) {
        if (currentFragment != fragment) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.hide(currentFragment);
            currentFragment = fragment;
            if (!fragment.isAdded()) {
                ft.add(rootId, fragment, tag).show(fragment).commitNow();
            } else {
                ft.show(fragment).commitNow();
            }


        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.toolbar_back_icon) {
            mActivity.finish();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    //fragment是否可见时调用
    protected void onVisible() {

        isVisible = true;

        // The isLoaded check comes before the load block, so the call that performs lazyLoad does
        // not also run refreshLoad.
        if (isLoaded) {
            refreshLoad();
        }
        //View已创建且可见时才加载
        if (!isLoaded && isCreateView && getUserVisibleHint()) {
            //懒加载一次
            isLoaded = true;
            lazyLoad();
        }
    }

    //fragment是否不可见时调用
    protected void onInvisible() {
        isVisible = false;
    }

    //懒加载，类似activity的onCreate里面的初始化逻辑
    protected void lazyLoad() {
    }

    //refreshLoad() 方法：每次切换都会调用，方法中注意不要处理耗时操作
    protected void refreshLoad() {
    }
}
