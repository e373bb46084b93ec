/*
 * Checks, under Robolectric, that the generated resource ids agree with the packaged resources:
 * ids map back to their type and name, and strings, colours, dimensions, drawables, layouts, raw
 * files and manifest entries all load. Each test reflects over the fields of an R inner class,
 * reads each id through the static helper and asks the shared application Context or Resources for
 * the value, so the tests can run in any order.
 */
package com.vellarix.cgamex.guopan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    private static int id(Field field) throws IllegalAccessException {
        // R fields are static, so the receiver is null.
        return field.getInt(null);
    }

    @Test
    public void everyIdNamesResourceOfItsTypeAndName() throws Exception {
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                String name = field.getName();
                // Dots in style names become underscores in R field names, so a style field A_B
                // must map back to the entry name A.B.
                String expected = type == R.style.class ? name.replace('_', '.') : name;
                assertEquals(type.getSimpleName(), res.getResourceTypeName(id(field)));
                assertEquals(expected, res.getResourceEntryName(id(field)));
            }
        }
    }

    @Test
    public void everyStringHasText() throws Exception {
        for (Field field : R.string.class.getFields()) {
            assertFalse(field.getName(), res.getString(id(field)).isEmpty());
        }
    }

    @Test
    public void coloursDimensAndDialogThemeResolve() throws Exception {
        for (Field field : R.color.class.getFields()) {
            // No value is checked; a colour that cannot resolve throws and fails the test.
            res.getColor(id(field), null);
        }
        int[] sizes = {R.dimen.cgx_common_larger, R.dimen.cgx_common_large, R.dimen.cgx_common_medium,
                R.dimen.cgx_common_small, R.dimen.cgx_common_little};
        // Adjacent pairs must strictly shrink, so larger > large > medium > small > little.
        for (int i = 1; i < sizes.length; i++) {
            assertTrue(res.getDimension(sizes[i - 1]) > res.getDimension(sizes[i]));
        }
        assertTrue(res.getDimension(R.dimen.cgx_common_item_height) > 0);
        TypedArray dialog = context.obtainStyledAttributes(R.style.CgxSdkDialog,
                new int[] {android.R.attr.windowIsFloating});
        // The default of false makes a missing windowIsFloating attribute fail the test too.
        assertTrue(dialog.getBoolean(0, false));
        dialog.recycle();
    }

    @Test
    public void everyDrawableLoadsAsItsKind() throws Exception {
        for (Field field : R.drawable.class.getFields()) {
            // The prefix must predict the kind both ways: cgx_selector_ drawables must be state
            // lists and all others must not be.
            assertEquals(field.getName().startsWith("cgx_selector_"),
                    context.getDrawable(id(field)) instanceof StateListDrawable);
        }
        assertTrue(context.getDrawable(R.drawable.pb_layer_list) instanceof LayerDrawable);
    }

    @Test
    public void layoutsInflateAndHoldEveryId() throws Exception {
        List<View> screens = new ArrayList<>();
        for (Field field : R.layout.class.getFields()) {
            // Every inflated screen is kept so the id check below can search all of them.
            screens.add(LayoutInflater.from(context).inflate(id(field), null));
        }
        for (Field field : R.id.class.getFields()) {
            boolean found = false;
            for (View screen : screens) {
                // An id passes if any one layout holds it.
                found |= screen.findViewById(id(field)) != null;
            }
            assertTrue(field.getName(), found);
        }
    }

    @Test
    public void everyRawFileReads() throws Exception {
        for (Field field : R.raw.class.getFields()) {
            try (InputStream in = res.openRawResource(id(field))) {
                // An empty raw file fails, with its field name as the message.
                assertTrue(field.getName(), in.readAllBytes().length > 0);
            }
        }
    }

    @Test
    public void manifestNamesIconLabelAndTheme() {
        ApplicationInfo app = context.getApplicationInfo();
        assertEquals(R.drawable.app_icon, app.icon);
        assertEquals(R.string.app_name, app.labelRes);
        assertEquals(R.style.AppTheme, app.theme);
    }
}
