package com.melmetro.uservices.util;

import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;

public class RxDemo {
    public static void runApiChain(){
        //获取对象
        ApiService api = RestApiRxJavaMagager.getApiService();

        //创建一个emitter的extends接口
        e.a.z.create(new ApiDoubleEmitter(api));

        //实现几个请求url嵌套的模式
        api.getBanners("22") //从执行以上代码后返回一个 data数据流
                .subscribeOn(e.a.m.a_2.b())
                .flatMap(new ApiResponseMapper(api))
                .subscribeOn(e.a.m.a_2.b())
                .observeOn(e.a.a.b.b_2.a())
                .subscribe(new RxLogObserver());
    }


    /**
     * 把多个流按顺序发射出去
     * 通过下面的方法就可以依托多个请求按顺序执行了
     */
    public static void runConcatDemo(){
        ApiService api = RestApiRxJavaMagager.getApiService();

        //单个简单的observable
        e.a.z sellerInfo_1 = e.a.z.create(new ApiSingleEmitter(api)).subscribeOn(e.a.m.a_2.b());

        //获取banner的数据
        e.a.z sellerInfo_2 = e.a.z.create(new BannerSource(api));

        //获取失败的消息
        e.a.z sellerInfo_3 = e.a.z.create(new ErrorEmitter()).subscribeOn(e.a.m.a_2.b());

        //组装成数组
        e.a.z[] objects = new e.a.z[]{sellerInfo_1,sellerInfo_2,sellerInfo_3,sellerInfo_1,sellerInfo_2};

        //顺序发射
        e.a.z.concatArray(objects).observeOn(e.a.a.b.b_2.a()).subscribe(new RxDebugObserver());
    }






    public static void main(String[] args) {
        String test = "我们是谁s";
        String test1 = " ";
        String test2 = "\u3000";
        System.out.println(test.length());
        System.out.println(test1.length());
        System.out.println(test2.length());
    }
}
