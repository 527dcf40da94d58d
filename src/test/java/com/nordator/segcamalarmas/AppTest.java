/*
 * Checks, under Robolectric, that the app's packaged resources resolve as the app expects: the
 * manifest label, icon and theme, the theme colours, the raw alarm sound, the icon font, a
 * navigation bitmap and the dev-server settings. Each test reads the shared application and
 * Resources fields on its own, so the tests need no order. The last test walks every generated R
 * id and checks its type and entry name back through Resources.
 */
package com.nordator.segcamalarmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  /**
   * Read when each test instance is built, after the runner has already set up the application.
   */
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void appStartsFromItsManifest() {
    assertEquals("SegCam Alarmas", app.getApplicationInfo().loadLabel(app.getPackageManager()));
    assertEquals(R.mipmap.ic_launcher, app.getApplicationInfo().icon);
    assertEquals(R.style.AppTheme, app.getApplicationInfo().theme);
  }

  @Test
  public void themesGiveTheirColours() {
    // If the attribute is missing, getColor returns the default 0, so the check fails rather than
    // throws.
    TypedArray primary = res.newTheme().obtainStyledAttributes(R.style.AppTheme,
        new int[] {android.R.attr.colorPrimary});
    assertEquals(Color.parseColor("#023c69"), primary.getColor(0, 0));
    TypedArray splash = res.newTheme().obtainStyledAttributes(R.style.Theme_App_SplashScreen,
        new int[] {android.R.attr.windowBackground});
    assertEquals(res.getColor(R.color.splashscreen_background, null), splash.getColor(0, 0));
  }

  @Test
  public void alarmSoundOpensAsRawStream() throws Exception {
    try (InputStream in = res.openRawResource(R.raw.alarma)) {
      // The first four bytes must be the ASCII tag that opens a RIFF container such as WAV.
      assertEquals("RIFF", new String(in.readNBytes(4), "US-ASCII"));
    }
  }

  /**
   * Native graphics mode makes measureText use the loaded typeface's real glyph widths.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void iconFontLoads() {
    Paint paint = new Paint();
    paint.setTypeface(res.getFont(
        R.raw.node_modules_expo_node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_ionicons));
    // Ionicons' "alarm" glyph is one em wide.
    assertEquals(paint.getTextSize(), paint.measureText("\uea0d"), 0.5f);
  }

  @Test
  public void navigationIconDecodesAtItsSize() {
    Bitmap icon = BitmapFactory.decodeResource(res,
        R.drawable.node_modules_reactnavigation_elements_lib_module_assets_backiconmask);
    assertEquals(50, icon.getWidth());
    assertEquals(85, icon.getHeight());
  }

  @Test
  public void devServerSettingsReadBack() {
    assertEquals("localhost", app.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void everyIdNamesItsResource() throws Exception {
    int count = 0;
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        // getInt(null) reads a static field, so every nested R field must be a static int or the
        // test throws.
        int id = field.getInt(null);
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        String name = field.getName();
        // Style entries use dots where field names have underscores, e.g. field
        // Theme_App_SplashScreen against entry Theme.App.SplashScreen.
        assertEquals(type == R.style.class ? name.replace('_', '.') : name, res.getResourceEntryName(id));
        count++;
      }
    }
    // Adding or removing any resource changes this total.
    assertEquals(56, count);
    assertThrows(Resources.NotFoundException.class, () -> res.getResourceEntryName(0x7f110000));
  }
}
