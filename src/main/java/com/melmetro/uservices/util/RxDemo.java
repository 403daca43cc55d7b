/*
 * Demonstrates two ways to chain network requests with RxJava: a flatMap chain that starts a
 * second banner request after the first, and concatArray, which runs several sources one after
 * another. Both chains end on the Android main thread in logging observers. The main method only
 * prints string lengths.
 */
package com.melmetro.uservices.util;

import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;

public class RxDemo {
    public static void runApiChain(){
        //获取对象
        ApiService api = RestApiRxJavaMagager.getApiService();

        //创建一个emitter的extends接口
        io.reactivex.Observable.create(new ApiDoubleEmitter(api));

        //实现几个请求url嵌套的模式
        api.getBanners("22") //从执行以上代码后返回一个 data数据流
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(new ApiResponseMapper(api))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RxLogObserver());
    }


    /**
     * 把多个流按顺序发射出去
     * 通过下面的方法就可以依托多个请求按顺序执行了
     */
    public static void runConcatDemo(){
        // concatArray subscribes to each source only after the one before it completes, so the
        // third source's error ends the sequence and the repeated fourth and fifth entries are
        // never subscribed.
        ApiService api = RestApiRxJavaMagager.getApiService();

        //单个简单的observable
        io.reactivex.Observable sellerInfo_1 = io.reactivex.Observable.create(new ApiSingleEmitter(api)).subscribeOn(io.reactivex.schedulers.Schedulers.io());

        //获取banner的数据
        io.reactivex.Observable sellerInfo_2 = io.reactivex.Observable.create(new BannerSource(api));

        //获取失败的消息
        io.reactivex.Observable sellerInfo_3 = io.reactivex.Observable.create(new ErrorEmitter()).subscribeOn(io.reactivex.schedulers.Schedulers.io());

        //组装成数组
        io.reactivex.Observable[] objects = new io.reactivex.Observable[]{sellerInfo_1,sellerInfo_2,sellerInfo_3,sellerInfo_1,sellerInfo_2};

        //顺序发射
        io.reactivex.Observable.concatArray(objects).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RxDebugObserver());
    }






    /**
     * Prints UTF-16 char counts: the first string gives 5, because each of its four Han characters
     * is one char, and the space and the single escape each give 1.
     */
    public static void main(String[] args) {
        String test = "我们是谁s";
        String test1 = " ";
        String test2 = "\u3000";
        System.out.println(test.length());
        System.out.println(test1.length());
        System.out.println(test2.length());
    }
}
