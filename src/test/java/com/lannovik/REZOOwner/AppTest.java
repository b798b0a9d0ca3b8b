/*
 * Robolectric tests that check the built app as installed: its package info matches BuildConfig,
 * every generated resource id names and loads its resource, and opening it from the launcher
 * intent replaces the manifest splash theme with AppTheme at runtime.
 */
package com.lannovik.REZOOwner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import android.widget.EditText;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources res = context.getResources();

  @Test
  public void installedPackageHasBuildConfigIdentity() throws Exception {
    PackageInfo info = context.getPackageManager().getPackageInfo(BuildConfig.APPLICATION_ID, 0);
    assertEquals(BuildConfig.VERSION_CODE, info.versionCode);
    assertEquals(BuildConfig.VERSION_NAME, info.versionName);
  }

  @Test
  public void everyIdOfRResolvesToItsResource() throws Exception {
    // Each nested class of R is one resource type, such as string or style, and its simple name is
    // the type part of the full resource name.
    for (Class<?> type : R.class.getClasses()) {
      String name = type.getSimpleName();
      for (Field field : type.getFields()) {
        int id = field.getInt(null);
        // R field names hold underscores where style names hold dots, so Theme_App_SplashScreen
        // must match the name Theme.App.SplashScreen.
        String entry = name.equals("style") ? field.getName().replace('_', '.') : field.getName();
        assertEquals(BuildConfig.APPLICATION_ID + ":" + name + "/" + entry, res.getResourceName(id));
        // Each type is read with the accessor that fits it, so a broken file fails here and not
        // only its name lookup.
        switch (name) {
          case "drawable": case "mipmap": assertNotNull(res.getDrawable(id, null)); break;
          case "raw": res.openRawResource(id).close(); break;
          case "style": res.newTheme().applyStyle(id, true); break;
          default: res.getValue(id, new TypedValue(), true);
        }
      }
    }
    assertEquals("REZOOwner", res.getString(R.string.app_name));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    // This id must not resolve to any resource.
    assertThrows(Resources.NotFoundException.class, () -> res.getResourceName(0x7f060000));
  }

  @Test
  public void launcherOpensMainActivityInAppTheme() throws Exception {
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
    // setup() drives the activity through create, start and resume, so the setTheme call in
    // onCreate has run.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals(R.style.Theme_App_SplashScreen,
        context.getPackageManager().getActivityInfo(intent.getComponent(), 0).theme);
    assertEquals("REZOOwner", activity.getTitle().toString());
    assertEquals(R.style.AppTheme, activity.getThemeResId());
    TypedValue value = new TypedValue();
    // resolveRefs is false, so value.data keeps the reference id of the color instead of the color
    // itself.
    activity.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, false);
    assertEquals(R.color.colorPrimary, value.data);
    activity.getTheme().resolveAttribute(android.R.attr.editTextStyle, value, false);
    assertEquals(R.style.ResetEditText, value.data);
    // With ResetEditText as the editTextStyle, a new EditText built on the activity context has no
    // top padding.
    assertEquals(0, new EditText(activity).getPaddingTop());
  }
}
