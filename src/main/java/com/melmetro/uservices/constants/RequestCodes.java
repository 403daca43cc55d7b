/*
 * Holds int constants with no code of their own, so it shows nothing about what each value means
 * or who reads it. Each constant's name repeats its value, so a changed value must get a matching
 * new name. The declarations are grouped by blank lines but are not in numeric order within or
 * across groups, so new entries cannot be placed by sorting. All members are static and the class
 * keeps no state.
 */
package com.melmetro.uservices.constants;

/**
 * 请求码
 */

public class RequestCodes {
    /**
     * These are compile-time constants, so javac copies each value into every class that reads it;
     * changing a value here has no effect on a caller until that caller is recompiled too.
     */
    public static final int CODE_32921 = 32921;
    public static final int CODE_32920 = 32920;

    /**
     * Each value in the class is distinct, checked one by one, so any set of them can be case
     * labels in one switch without a duplicate-label compile error; a new constant should keep
     * that.
     */
    public static final int CODE_20190100 = 20190100;
    public static final int CODE_20190101 = 20190101;
    /**
     * Ten-digit values like this still fit in a Java int because they are below Integer.MAX_VALUE
     * (2147483647); a larger ten-digit literal would not compile as an int.
     */
    public static final int CODE_2019010101 = 2019010101;
    public static final int CODE_20190102 = 20190102;
    public static final int CODE_20190103 = 20190103;
    public static final int CODE_20190104 = 20190104;
    public static final int CODE_20190105 = 20190105;
    public static final int CODE_20190106 = 20190106;
    public static final int CODE_20190107 = 20190107;
    public static final int CODE_2019010701 = 2019010701;
    public static final int CODE_20190108 = 20190108;
    public static final int CODE_20190109 = 20190109;
    public static final int CODE_20190110 = 20190110;
    public static final int CODE_2019111 = 2019111;
    public static final int CODE_20190112 = 20190112;
    public static final int CODE_20190113 = 20190113;

    /**
     * Adding another constant needs only a new public static final int line; nothing else in the
     * class refers to these fields.
     */
    public static final int CODE_20190301 = 20190301;
    public static final int CODE_20190302 = 20190302;
    public static final int CODE_20190303 = 20190303;
    public static final int CODE_20190304 = 20190304;
    public static final int CODE_20190305 = 20190305;
    public static final int CODE_20190306 = 20190306;

    /**
     * Within this group the declaration order is not numeric: 2020030401 sits between 20190402 and
     * 20190403.
     */
    public static final int CODE_20190401 = 20190401;
    public static final int CODE_20190402 = 20190402;
    public static final int CODE_2020030401 = 2020030401;
    public static final int CODE_20190403 = 20190403;

    public static final int CODE_2019044 = 2019044;
    public static final int CODE_2019045 = 2019045;
    public static final int CODE_2019046 = 2019046;

    public static final int CODE_2019041601 = 2019041601;
    public static final int CODE_2019041602 = 2019041602;
    public static final int CODE_2019041603 = 2019041603;

    public static final int CODE_2019041501 = 2019041501;
    public static final int CODE_2019041503 = 2019041503;
    public static final int CODE_2019041502 = 2019041502;

    public static final int CODE_2019042401 = 2019042401;

    public static final int CODE_2019051401 = 2019051401;
    public static final int CODE_2019051402 = 2019051402;
    public static final int CODE_2019051403 = 2019051403;
    public static final int CODE_2019051404 = 2019051404;
    public static final int CODE_20190523 = 20190523;
    public static final int CODE_20190524 = 20190524;
    public static final int CODE_2019060401 = 2019060401;
    public static final int CODE_20190605 = 20190605;
    public static final int CODE_2019060501 = 2019060501;
    public static final int CODE_2019060402 = 2019060402;
    public static final int CODE_2019060502 = 2019060502;
    public static final int CODE_2019060503 = 2019060503;
    public static final int CODE_2019060504 = 2019060504;

    public static final int CODE_20190628 = 20190628;

    /**
     * The six-digit and five-digit values here and below sit far from the eight- and ten-digit
     * ones, so numeric range alone says nothing about which group a code belongs to.
     */
    public static final int CODE_589904 = 589904;
    public static final int CODE_589905 = 589905;

    public static final int CODE_36865 = 36865;
    public static final int CODE_36866 = 36866;
    public static final int CODE_36867 = 36867;
    public static final int CODE_589873 = 589873;

    public static final int CODE_36868 = 36868;
    public static final int CODE_36869 = 36869;
    public static final int CODE_36870 = 36870;
    public static final int CODE_36871 = 36871;
    public static final int CODE_36872 = 36872;
    public static final int CODE_36873 = 36873;

    public static final int CODE_36880 = 36880;
    public static final int CODE_36881 = 36881;
    public static final int CODE_36882 = 36882;
    public static final int CODE_36883 = 36883;
    public static final int CODE_36884 = 36884;
    public static final int CODE_36885 = 36885;

    public static final int CODE_36886 = 36886;
    public static final int CODE_36887 = 36887;
    public static final int CODE_36888 = 36888;
    public static final int CODE_36889 = 36889;

    /**
     * 37008 is declared between 36896 and 36897, so code that expects consecutive values here must
     * not assume declaration order.
     */
    public static final int CODE_36896 = 36896;
    public static final int CODE_37008 = 37008;
    public static final int CODE_36897 = 36897;
    public static final int CODE_2019122305 = 2019122305;
    public static final int CODE_2019122501 = 2019122501;
    public static final int CODE_2019122502 = 2019122502;

    public static final int CODE_2019122701 = 2019122701;
    public static final int CODE_2019122702 = 2019122702;

    public static final int CODE_2019123101 = 2019123101;

    public static final int CODE_2020010301 = 2020010301;
    public static final int CODE_2020010302 = 2020010302;

    public static final int CODE_2020010401 = 2020010401;

    public static final int CODE_2020020401 = 2020020401;

    public static final int CODE_2020021701 = 2020021701;
    public static final int CODE_2020021702 = 2020021702;

    public static final int CODE_2020021703 = 2020021703;
    public static final int CODE_2020021704 = 2020021704;

    public static final int CODE_2020021705 = 2020021705;
    public static final int CODE_2020021801 = 2020021801;

    public static final int CODE_2020022001 = 2020022001;
    public static final int CODE_2020022201 = 2020022201;
    public static final int CODE_2020022301 = 2020022301;
    public static final int CODE_2020030901 = 2020030901;

    public static final int CODE_2020022601 = 2020022601;

    public static final int CODE_2020030601 = 2020030601;

    public static final int CODE_2020030603 = 2020030603;

    public static final int CODE_2020030604 = 2020030604;

    public static final int CODE_2020031301 = 2020031301;

    public static final int CODE_2020033101 = 2020033101;

    public static final int CODE_20190629 = 20190629;

    public static final int CODE_20190716 = 20190716;

    public static final int CODE_20190717 = 20190717;

    public static final int CODE_20190724 = 20190724;

    public static final int CODE_20190803 = 20190803;

    public static final int CODE_20190822 = 20190822;

    public static final int CODE_2019080301 = 2019080301;

    public static final int CODE_2019080302 = 2019080302;

    public static final int CODE_2019092401 = 2019092401;

    public static final int CODE_2019110601 = 2019110601;

    public static final int CODE_2020011001 = 2020011001;
    public static final int CODE_2020011002 = 2020011002;
    public static final int CODE_2019110602 = 2019110602;

    public static final int CODE_2020010801 = 2020010801;
    public static final int CODE_2020010802 = 2020010802;
    public static final int CODE_2019111509 = 2019111509;
    public static final int CODE_2019111517 = 2019111517;

    public static final int CODE_2020011401 = 2020011401;
    public static final int CODE_2020022603 = 2020022603;
    public static final int CODE_2019122601 = 2019122601;
    public static final int CODE_2020011402 = 2020011402;
    public static final int CODE_2020022604 = 2020022604;
    public static final int CODE_2019122602 = 2019122602;
    public static final int CODE_2020022602 = 2020022602;

    public static final int CODE_2019121901 = 2019121901;
    public static final int CODE_2019121902 = 2019121902;
    public static final int CODE_2020021401 = 2020021401;

    /**
     * The last constant; its name, like the others, is simply its own value.
     */
    public static final int CODE_2097153 = 2097153;
}
