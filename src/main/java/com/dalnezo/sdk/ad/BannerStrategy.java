/*
 * Names the three banner strategies by the integer codes 1 to 3 that getValue returns.
 */
package com.dalnezo.sdk.ad;

/**
 * 横幅策略
 */
public enum BannerStrategy {
    /**
     * 原生为主，模板填充
     */
    NATIVE_TEMPLATE(1),
    /**
     * 模板为主，原生填充
     */
    TEMPLATE_NATIVE(2),
    /**
     * 轮循展示
     */
    ROUND_ROBIN(3);

    private final int value;

    BannerStrategy(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
