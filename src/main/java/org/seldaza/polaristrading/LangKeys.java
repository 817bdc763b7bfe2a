/*
 * Translation keys shared by the shop code: the creative tab title, the shop screen and its
 * button, and the chat messages about clicking a shop.
 */
package org.seldaza.polaristrading;

public class LangKeys {
    /**
     * Built from the mod id, giving itemGroup.polaristrading.tab.
     */
    public static final String SHOP_TAB_TITLE = "itemGroup."+PolarisTrading.MODID+".tab";
    public static final String SHOP_GUI_TITLE = "polaristrading.screen.shop";
    public static final String SHOP_GUI_BUTTON = "polaristrading.screen.shop.button";

    public static final String SHOP_CLICK_INFO = "text.polaristrading.click";
    public static final String SHOP_CLICK_INFO_ERROR = "text.polaristrading.click.error";
    public static final String SHOP_CLICK_ADMIN = "text.polaristrading.click.admin";
    public static final String SHOP_CLICK_FAIL = "text.polaristrading.click.fail";
}
