/*
 * Looks up localized text for the image search dialog from a single resource bundle. The bundle is
 * loaded on first use with the locale from LocaleUtil and this class's class loader. The public
 * constants are filled once, when the class initializes, so a later locale change does not alter
 * them.
 */
package com.tf.xcom.addon.webimg;

import com.tf.common.i18n.LocaleUtil;
import com.tf.common.util.TFResourceBundle;

public class WebImgStrings {

  private static TFResourceBundle resources;

  public final static TFResourceBundle getResources() {
    if (resources == null) {
      resources = TFResourceBundle.getBundle("com.tf.xcom.addon.webimg.resources.TFWebImgResource", LocaleUtil.getLocale(), WebImgStrings.class.getClassLoader());
    }
    return resources;
  }
  /**
   * resources is declared above these constants and has no initializer, so it is still null here.
   * The first of these calls loads the bundle while the class is still initializing.
   */
  public static final String TITLE = WebImgStrings.getString("webimg.title");
  public static final String NO_IMAGES_MESSAGE = WebImgStrings.getString("webimg.message.noimages");
  public static final String NO_MORE_IMAGES_MESSAGE = WebImgStrings.getString("webimg.message.nomoreimages");
  public static final String FIRST_TOOLTIP = WebImgStrings.getString("SID_BTN_TOOLTIP_FIRST");
  public static final String PREVIOUS_FIVE_TOOLTIP = WebImgStrings.getString("SID_BTN_TOOLTIP_PREFIVE");
  public static final String PREVIOUS_TOOLTIP = WebImgStrings.getString("SID_BTN_TOOLTIP_PRE");
  public static final String NEXT_TOOLTIP = WebImgStrings.getString("SID_BTN_TOOLTIP_NEXT");
  public static final String NEXT_FIVE_TOOLTIP = WebImgStrings.getString("SID_BTN_TOOLTIP_NEXTFIVE");
  public static final String LAST_TOOLTIP = WebImgStrings.getString("SID_BTN_TOOLTIP_LAST");

  /**
   * These two call getString unqualified, which is the same lookup as the qualified calls above.
   */
  public static final String GOTO_FLICKR = getString("SID_GOTOFLICKR");
  public static final String TAG_ITEM = getString("SID_TAGITEM");


  public final static String getString(String key) {
    return getResources().getString(key);
  }

}
