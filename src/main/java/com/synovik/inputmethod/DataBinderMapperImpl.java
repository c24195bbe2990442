/*
 * Resolves data binding objects for the app's layouts. getDataBinder turns an Android layout
 * resource id into a local case number through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's
 * tag against the one expected string of the form layout/<name>_0, and constructs the matching
 * binding class. getLayoutId goes the other way, from such a tag back to the resource id through
 * InnerLayoutIdLookup. collectDependencies returns two more mappers, one from the data binding
 * base adapters and one from com.chad.library, which the data binding library consults as well.
 * Both static tables are filled once when their class loads and are only read after that.
 */
package com.synovik.inputmethod;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.binding.KeyboardTryBindingImpl;
import app.binding.IconsTipBindingImpl;
import app.binding.ItemAppListBindingImpl;
import app.binding.ZalleRioBinding;
import app.binding.CustomizeManagementBindingImpl;
import app.binding.PhoneGuideDialogBindingImpl;
import app.binding.ItemButtonBindingImpl;
import app.binding.ChangeIconItemBindingImpl;
import app.binding.ItemChangeIconNotVipBindingImpl;
import app.binding.PhoneListGuideDialogBindingImpl;
import app.binding.StickerContentBindingImpl;
import app.binding.PhotoAlbumItemBindingImpl;
import app.binding.TermsContentBindingImpl;
import app.binding.PhoneGuideBindingImpl;
import app.binding.GalriLiaPagerItemBindingImpl;
import app.binding.ItemGalriLiaWallpaperBindingImpl;
import app.binding.LayoutDetailTitleBindingImpl;
import app.binding.LiveWallpaperMoreItemBindingImpl;
import app.binding.GravityWallpaperItemBindingImpl;
import app.binding.IconsItemBindingImpl;
import app.binding.FeedWallpaperItemBindingImpl;
import app.binding.PhoneCallItemBindingImpl;
import app.binding.GalriLiaGuideDialogBindingImpl;
import app.binding.PhotoCameraItemBindingImpl;
import app.binding.StaticWallpaperMoreItemBindingImpl;
import app.binding.CustomizeThemeBindingImpl;
import app.binding.CustomizeThemeSaveBindingImpl;
import app.binding.EmoticonContentBindingImpl;
import app.binding.ActivityKeyboardApplyBindingImpl;
import app.binding.KeyboardNewTryBindingImpl;
import app.binding.KeyboardSoundTryBindingImpl;
import app.binding.SoundContentBindingImpl;
import app.binding.TalleTorContentBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Case numbers run from 1 to 33 without gaps, one per layout. They must stay above 0, because
   * SparseIntArray.get returns 0 for a resource id it does not hold and getDataBinder reads 0 as a
   * layout this class does not handle.
   */
  private static final int LAYOUT_ACTIVITYCOOLFONTCONTENT = 1;

  private static final int LAYOUT_ACTIVITYCUSTOMIZEMANAGEMENT = 2;

  private static final int LAYOUT_ACTIVITYCUSTOMIZETHEME = 3;

  private static final int LAYOUT_ACTIVITYCUSTOMIZETHEMESAVE = 4;

  private static final int LAYOUT_ACTIVITYEMOTICONCONTENT = 5;

  private static final int LAYOUT_ACTIVITYKEYBOARDAPPLY = 6;

  private static final int LAYOUT_ACTIVITYKEYBOARDNEWTRY = 7;

  private static final int LAYOUT_ACTIVITYKEYBOARDSOUNDTRY = 8;

  private static final int LAYOUT_ACTIVITYKEYBOARDTRY = 9;

  private static final int LAYOUT_ACTIVITYSOUNDCONTENT = 10;

  private static final int LAYOUT_ACTIVITYSTICKER2CONTENT = 11;

  private static final int LAYOUT_ACTIVITYTERMSCONTENT = 12;

  private static final int LAYOUT_ACTIVITYTEXTART = 13;

  /**
   * The numbers follow the alphabetical order of the layout names, so a new layout inserted in
   * that order would shift every later number, while appending it as 34 leaves them as they are.
   */
  private static final int LAYOUT_GRAVITYWALLPAPERITEM = 14;

  private static final int LAYOUT_ICONSITEM = 15;

  private static final int LAYOUT_ICONSTIP = 16;

  private static final int LAYOUT_ITEMAPPLIST = 17;

  private static final int LAYOUT_ITEMBUTTON = 18;

  private static final int LAYOUT_ITEMCHANGEICON = 19;

  private static final int LAYOUT_ITEMCHANGEICONNOTVIPTEST = 20;

  private static final int LAYOUT_ITEMFEEDWALLPAPER = 21;

  private static final int LAYOUT_ITEMPHONECALL = 22;

  private static final int LAYOUT_ITEMPHONEGUIDE = 23;

  /**
   * Both photo shuffle item layouts are served by the GalriLia binding classes, as is
   * photo_shuffle_guide_dialog, so their class names do not contain the layout names.
   */
  private static final int LAYOUT_ITEMPHOTOSHUFFLEPAGER = 24;

  private static final int LAYOUT_ITEMPHOTOSHUFFLEWALLPAPER = 25;

  private static final int LAYOUT_LAYOUTDETAILTITLE = 26;

  private static final int LAYOUT_LIVEWALLPAPERMOREITEM = 27;

  private static final int LAYOUT_PHONEGUIDEDIALOG = 28;

  private static final int LAYOUT_PHONELISTGUIDEDIALOG = 29;

  private static final int LAYOUT_PHOTOALBUMITEM = 30;

  private static final int LAYOUT_PHOTOCAMERAITEM = 31;

  private static final int LAYOUT_PHOTOSHUFFLEGUIDEDIALOG = 32;

  private static final int LAYOUT_STATICWALLPAPERMOREITEM = 33;

  /**
   * Keys are R.layout resource ids and values are the case numbers above; the initial size of 33
   * matches the number of entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(33);

  static {
    // Each layout here also needs a case in getDataBinder and a tag entry in InnerLayoutIdLookup.
    // A layout left out of this table makes getDataBinder return null for its views even if a case
    // exists, and putting two layouts on the same case number would send both to one binding
    // class.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cool_font_content, LAYOUT_ACTIVITYCOOLFONTCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_customize_management, LAYOUT_ACTIVITYCUSTOMIZEMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_customize_theme, LAYOUT_ACTIVITYCUSTOMIZETHEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_customize_theme_save, LAYOUT_ACTIVITYCUSTOMIZETHEMESAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_emoticon_content, LAYOUT_ACTIVITYEMOTICONCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_keyboard_apply, LAYOUT_ACTIVITYKEYBOARDAPPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_keyboard_new_try, LAYOUT_ACTIVITYKEYBOARDNEWTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_keyboard_sound_try, LAYOUT_ACTIVITYKEYBOARDSOUNDTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_keyboard_try, LAYOUT_ACTIVITYKEYBOARDTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sound_content, LAYOUT_ACTIVITYSOUNDCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sticker2_content, LAYOUT_ACTIVITYSTICKER2CONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_terms_content, LAYOUT_ACTIVITYTERMSCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_text_art, LAYOUT_ACTIVITYTEXTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gravity_wallpaper_item, LAYOUT_GRAVITYWALLPAPERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.icons_item, LAYOUT_ICONSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.icons_tip, LAYOUT_ICONSTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_app_list, LAYOUT_ITEMAPPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_button, LAYOUT_ITEMBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_change_icon, LAYOUT_ITEMCHANGEICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_change_icon_not_vip_test, LAYOUT_ITEMCHANGEICONNOTVIPTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feed_wallpaper, LAYOUT_ITEMFEEDWALLPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_phone_call, LAYOUT_ITEMPHONECALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_phone_guide, LAYOUT_ITEMPHONEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_photo_shuffle_pager, LAYOUT_ITEMPHOTOSHUFFLEPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_photo_shuffle_wallpaper, LAYOUT_ITEMPHOTOSHUFFLEWALLPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_detail_title, LAYOUT_LAYOUTDETAILTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_wallpaper_more_item, LAYOUT_LIVEWALLPAPERMOREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.phone_guide_dialog, LAYOUT_PHONEGUIDEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.phone_list_guide_dialog, LAYOUT_PHONELISTGUIDEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.photo_album_item, LAYOUT_PHOTOALBUMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.photo_camera_item, LAYOUT_PHOTOCAMERAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.photo_shuffle_guide_dialog, LAYOUT_PHOTOSHUFFLEGUIDEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.static_wallpaper_more_item, LAYOUT_STATICWALLPAPERMOREITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the two mappers added below; a new list is built on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Named in full because it shares the simple name DataBinderMapperImpl with this class; the
    // next line does the same for com.chad.library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource id yields 0 and falls through to return null; R.layout.icons_tip yields
    // 16 and selects the LAYOUT_ICONSTIP case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive values reach the switch, since 0 means this table holds no entry for the id.
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, and a missing tag throws at once instead of
      // returning null, so a view inflated without its binding tag fails loudly.
      final Object tag = view.getTag();
      if(tag == null) {
        // This message does not name the layout, unlike the IllegalArgumentException messages in
        // the cases below.
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one exact string by calling equals on the literal, so a
      // tag that is not a String, or a String with any other text, throws IllegalArgumentException
      // naming the layout and the tag received.
      switch(localizedLayoutId) {
        // activity_cool_font_content is bound by ZalleRioBinding, a class name that does not
        // follow the layout name.
        case  LAYOUT_ACTIVITYCOOLFONTCONTENT: {
          if("layout/activity_cool_font_content_0".equals(tag)) {
            return new ZalleRioBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cool_font_content is invalid. Received: " + tag);
        }
        // The binding class is chosen by this case alone, not by any naming rule. Here
        // activity_customize_management gets CustomizeManagementBindingImpl.
        case  LAYOUT_ACTIVITYCUSTOMIZEMANAGEMENT: {
          if("layout/activity_customize_management_0".equals(tag)) {
            return new CustomizeManagementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_customize_management is invalid. Received: " + tag);
        }
        // activity_customize_theme and activity_customize_theme_save have separate case numbers,
        // tags and binding classes, so a view tagged for one but passed with the other's layout id
        // throws.
        case  LAYOUT_ACTIVITYCUSTOMIZETHEME: {
          if("layout/activity_customize_theme_0".equals(tag)) {
            return new CustomizeThemeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_customize_theme is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUSTOMIZETHEMESAVE: {
          if("layout/activity_customize_theme_save_0".equals(tag)) {
            return new CustomizeThemeSaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_customize_theme_save is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEMOTICONCONTENT: {
          if("layout/activity_emoticon_content_0".equals(tag)) {
            return new EmoticonContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_emoticon_content is invalid. Received: " + tag);
        }
        // activity_keyboard_apply is the only layout here whose binding class keeps the Activity
        // prefix, ActivityKeyboardApplyBindingImpl.
        case  LAYOUT_ACTIVITYKEYBOARDAPPLY: {
          if("layout/activity_keyboard_apply_0".equals(tag)) {
            return new ActivityKeyboardApplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_keyboard_apply is invalid. Received: " + tag);
        }
        // Two keyboard try layouts map to KeyboardNewTryBindingImpl and
        // KeyboardSoundTryBindingImpl. Swapping these returns would give each layout the other's
        // binding class.
        case  LAYOUT_ACTIVITYKEYBOARDNEWTRY: {
          if("layout/activity_keyboard_new_try_0".equals(tag)) {
            return new KeyboardNewTryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_keyboard_new_try is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKEYBOARDSOUNDTRY: {
          if("layout/activity_keyboard_sound_try_0".equals(tag)) {
            return new KeyboardSoundTryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_keyboard_sound_try is invalid. Received: " + tag);
        }
        // activity_keyboard_try is a third keyboard try layout, bound by KeyboardTryBindingImpl,
        // separate from the new_try and sound_try cases above.
        case  LAYOUT_ACTIVITYKEYBOARDTRY: {
          if("layout/activity_keyboard_try_0".equals(tag)) {
            return new KeyboardTryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_keyboard_try is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSOUNDCONTENT: {
          if("layout/activity_sound_content_0".equals(tag)) {
            return new SoundContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sound_content is invalid. Received: " + tag);
        }
        // The 2 in activity_sticker2_content appears in the tag and the layout name but not in
        // StickerContentBindingImpl.
        case  LAYOUT_ACTIVITYSTICKER2CONTENT: {
          if("layout/activity_sticker2_content_0".equals(tag)) {
            return new StickerContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sticker2_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTERMSCONTENT: {
          if("layout/activity_terms_content_0".equals(tag)) {
            return new TermsContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_terms_content is invalid. Received: " + tag);
        }
        // activity_text_art is bound by TalleTorContentBinding, which, like ZalleRioBinding above,
        // has no Impl suffix.
        case  LAYOUT_ACTIVITYTEXTART: {
          if("layout/activity_text_art_0".equals(tag)) {
            return new TalleTorContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_text_art is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAVITYWALLPAPERITEM: {
          if("layout/gravity_wallpaper_item_0".equals(tag)) {
            return new GravityWallpaperItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gravity_wallpaper_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ICONSITEM: {
          if("layout/icons_item_0".equals(tag)) {
            return new IconsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for icons_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ICONSTIP: {
          if("layout/icons_tip_0".equals(tag)) {
            return new IconsTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for icons_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAPPLIST: {
          if("layout/item_app_list_0".equals(tag)) {
            return new ItemAppListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_app_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBUTTON: {
          if("layout/item_button_0".equals(tag)) {
            return new ItemButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_button is invalid. Received: " + tag);
        }
        // item_change_icon and item_change_icon_not_vip_test share similar names but get separate
        // binding classes, ChangeIconItemBindingImpl and ItemChangeIconNotVipBindingImpl.
        case  LAYOUT_ITEMCHANGEICON: {
          if("layout/item_change_icon_0".equals(tag)) {
            return new ChangeIconItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_change_icon is invalid. Received: " + tag);
        }
        // The tag here must end in not_vip_test_0 exactly; the plain item_change_icon tag passed
        // with this layout id throws.
        case  LAYOUT_ITEMCHANGEICONNOTVIPTEST: {
          if("layout/item_change_icon_not_vip_test_0".equals(tag)) {
            return new ItemChangeIconNotVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_change_icon_not_vip_test is invalid. Received: " + tag);
        }
        // item_feed_wallpaper maps to FeedWallpaperItemBindingImpl, with the words of the name in
        // a different order.
        case  LAYOUT_ITEMFEEDWALLPAPER: {
          if("layout/item_feed_wallpaper_0".equals(tag)) {
            return new FeedWallpaperItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feed_wallpaper is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPHONECALL: {
          if("layout/item_phone_call_0".equals(tag)) {
            return new PhoneCallItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_phone_call is invalid. Received: " + tag);
        }
        // item_phone_guide gets PhoneGuideBindingImpl, while phone_guide_dialog further down gets
        // PhoneGuideDialogBindingImpl; keep the two apart when editing either case.
        case  LAYOUT_ITEMPHONEGUIDE: {
          if("layout/item_phone_guide_0".equals(tag)) {
            return new PhoneGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_phone_guide is invalid. Received: " + tag);
        }
        // Both item_photo_shuffle layouts are bound by GalriLia classes, as is
        // photo_shuffle_guide_dialog below.
        case  LAYOUT_ITEMPHOTOSHUFFLEPAGER: {
          if("layout/item_photo_shuffle_pager_0".equals(tag)) {
            return new GalriLiaPagerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_photo_shuffle_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPHOTOSHUFFLEWALLPAPER: {
          if("layout/item_photo_shuffle_wallpaper_0".equals(tag)) {
            return new ItemGalriLiaWallpaperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_photo_shuffle_wallpaper is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDETAILTITLE: {
          if("layout/layout_detail_title_0".equals(tag)) {
            return new LayoutDetailTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_detail_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEWALLPAPERMOREITEM: {
          if("layout/live_wallpaper_more_item_0".equals(tag)) {
            return new LiveWallpaperMoreItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_wallpaper_more_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONEGUIDEDIALOG: {
          if("layout/phone_guide_dialog_0".equals(tag)) {
            return new PhoneGuideDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for phone_guide_dialog is invalid. Received: " + tag);
        }
        // phone_list_guide_dialog is a separate layout from phone_guide_dialog above, with its own
        // PhoneListGuideDialogBindingImpl.
        case  LAYOUT_PHONELISTGUIDEDIALOG: {
          if("layout/phone_list_guide_dialog_0".equals(tag)) {
            return new PhoneListGuideDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for phone_list_guide_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTOALBUMITEM: {
          if("layout/photo_album_item_0".equals(tag)) {
            return new PhotoAlbumItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for photo_album_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTOCAMERAITEM: {
          if("layout/photo_camera_item_0".equals(tag)) {
            return new PhotoCameraItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for photo_camera_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTOSHUFFLEGUIDEDIALOG: {
          if("layout/photo_shuffle_guide_dialog_0".equals(tag)) {
            return new GalriLiaGuideDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for photo_shuffle_guide_dialog is invalid. Received: " + tag);
        }
        // Last of the 33 cases; a new layout needs its case added here along with its entries in
        // both lookup tables.
        case  LAYOUT_STATICWALLPAPERMOREITEM: {
          if("layout/static_wallpaper_more_item_0".equals(tag)) {
            return new StaticWallpaperMoreItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for static_wallpaper_more_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since each of the 33 case
    // numbers has a case that either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Same table lookup as the single-view overload; an unknown id skips the tag check entirely.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Also the result for a known layout whose first view does carry a tag.
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No binding variable names are kept here; null lets the mappers from collectDependencies
    // answer instead.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing the Integer, which would otherwise throw a
    // NullPointerException for an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The table sits in a nested class so the JVM builds it only when getLayoutId first reads sKeys,
   * not when this mapper class loads.
   */
  private abstract static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings checked in getDataBinder, and values are the resource ids
     * that INTERNAL_LAYOUT_ID_LOOKUP uses as keys, so the three places must list the same 33
     * layouts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(33);

    static {
      // Each key wraps the layout name as layout/<name>_0, the same literal used in the matching
      // getDataBinder case; a mismatch in either spot breaks the round trip from tag to resource
      // id to binding.
      sKeys.put("layout/activity_cool_font_content_0", R.layout.activity_cool_font_content);
      sKeys.put("layout/activity_customize_management_0", R.layout.activity_customize_management);
      sKeys.put("layout/activity_customize_theme_0", R.layout.activity_customize_theme);
      sKeys.put("layout/activity_customize_theme_save_0", R.layout.activity_customize_theme_save);
      sKeys.put("layout/activity_emoticon_content_0", R.layout.activity_emoticon_content);
      sKeys.put("layout/activity_keyboard_apply_0", R.layout.activity_keyboard_apply);
      sKeys.put("layout/activity_keyboard_new_try_0", R.layout.activity_keyboard_new_try);
      sKeys.put("layout/activity_keyboard_sound_try_0", R.layout.activity_keyboard_sound_try);
      sKeys.put("layout/activity_keyboard_try_0", R.layout.activity_keyboard_try);
      sKeys.put("layout/activity_sound_content_0", R.layout.activity_sound_content);
      sKeys.put("layout/activity_sticker2_content_0", R.layout.activity_sticker2_content);
      sKeys.put("layout/activity_terms_content_0", R.layout.activity_terms_content);
      sKeys.put("layout/activity_text_art_0", R.layout.activity_text_art);
      sKeys.put("layout/gravity_wallpaper_item_0", R.layout.gravity_wallpaper_item);
      sKeys.put("layout/icons_item_0", R.layout.icons_item);
      sKeys.put("layout/icons_tip_0", R.layout.icons_tip);
      sKeys.put("layout/item_app_list_0", R.layout.item_app_list);
      sKeys.put("layout/item_button_0", R.layout.item_button);
      sKeys.put("layout/item_change_icon_0", R.layout.item_change_icon);
      sKeys.put("layout/item_change_icon_not_vip_test_0", R.layout.item_change_icon_not_vip_test);
      sKeys.put("layout/item_feed_wallpaper_0", R.layout.item_feed_wallpaper);
      sKeys.put("layout/item_phone_call_0", R.layout.item_phone_call);
      sKeys.put("layout/item_phone_guide_0", R.layout.item_phone_guide);
      sKeys.put("layout/item_photo_shuffle_pager_0", R.layout.item_photo_shuffle_pager);
      sKeys.put("layout/item_photo_shuffle_wallpaper_0", R.layout.item_photo_shuffle_wallpaper);
      sKeys.put("layout/layout_detail_title_0", R.layout.layout_detail_title);
      sKeys.put("layout/live_wallpaper_more_item_0", R.layout.live_wallpaper_more_item);
      sKeys.put("layout/phone_guide_dialog_0", R.layout.phone_guide_dialog);
      sKeys.put("layout/phone_list_guide_dialog_0", R.layout.phone_list_guide_dialog);
      sKeys.put("layout/photo_album_item_0", R.layout.photo_album_item);
      sKeys.put("layout/photo_camera_item_0", R.layout.photo_camera_item);
      sKeys.put("layout/photo_shuffle_guide_dialog_0", R.layout.photo_shuffle_guide_dialog);
      // Last of 33 entries, matching the 33 put into INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/static_wallpaper_more_item_0", R.layout.static_wallpaper_more_item);
    }
  }
}
