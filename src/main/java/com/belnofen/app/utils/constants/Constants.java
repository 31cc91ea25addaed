/*
 * Labels for the rental filter; row i of RENT_CHILDREN holds the options of RENT_GROUPS[i].
 */
package com.belnofen.app.utils.constants;

public class Constants {

    /**
     * 租车筛选：分组下标 0 为车型(CarType)，1 为变速箱(GearBoxType)，子项顺序即接口取值
     */
    public static final String[] RENT_GROUPS = {"车型", "变速箱"};

    public static final String[][] RENT_CHILDREN = {
            {"全部", "自行式A", "自行式B", "自行式C"},
            {"全部", "手动档", "自动档"}
    };
}
