package com.jaltanex.adiagservice.data;

/**
 * 默认值
 * */
public class DefaultValues {

    /**
     * 默认布尔值
     * @return 默认值为 false
     * */
    public static boolean defaultFlag() {
        return false;
    }

    /**
     * 始终返回 null
     * */
    public static Float defaultFloat(String number) {
        // The argument is ignored; callers must not unbox the result.
        return null;
    }
}
