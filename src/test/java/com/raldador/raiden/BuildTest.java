/*
 * Checks that the built app is complete. Launching through Host must start exactly the logo
 * activity, GameEntry and Clover, in that order. Every other activity declared in the manifest
 * must build on its own and show content. Every generated string and array id must resolve to the
 * value in the res/values XML files. The manifest must declare eight activities, so adding or
 * removing one means changing that count.
 */
package com.raldador.raiden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.ViewGroup;

import com.raldador.raiden.cm.R;
import com.raldador.stubs.Host;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {

	@Test
	public void everyManifestActivityBuilds() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Host.server();
		Host.install(Host.IMSI_CM);
		Host.launch();
		List<String> built = new ArrayList<String>();
		// Host.started lists the activities the launch started, in start order.
		for (Activity a : Host.started) {
			built.add(a.getClass().getName());
		}
		assertEquals(Arrays.asList("com.raldador.lib.GLibStartActivity", GameEntry.class.getName(),
				Clover.class.getName()), built);
		ActivityInfo[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_ACTIVITIES).activities;
		assertEquals(8, declared.length);
		for (ActivityInfo info : declared) {
			// Activities already started by the launch are skipped, and the rest are built one by
			// one.
			if (built.contains(info.name)) {
				continue;
			}
			Activity a = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class))
					.setup().get();
			// Built here without an intent, the CTE store activity finishes itself, so it is
			// checked for finishing instead of for content.
			if (info.name.equals("com.estore.ui.CTEStoreSDKActivity")) {
				assertTrue(a.isFinishing());
			} else {
				assertTrue(info.name, ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount() > 0);
			}
		}
	}

	@Test
	public void everyStringAndArrayIdGivesTheShippedValue() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		Map<String, List<String>> shipped = shipped("strings.xml", "string");
		shipped.putAll(shipped("arrays.xml", "string-array"));
		// Every public field of R.string and R.array must map back to an entry of the same name
		// and give the value parsed from the XML.
		for (Class<?> c : new Class<?>[] { R.string.class, R.array.class }) {
			for (Field f : c.getFields()) {
				int id = f.getInt(null);
				assertEquals(f.getName(), res.getResourceEntryName(id));
				// A string is wrapped in a one-element list so strings and arrays compare against
				// the same map.
				List<String> value = c == R.string.class ? Arrays.asList(res.getString(id))
						: Arrays.asList(res.getStringArray(id));
				assertEquals(f.getName(), shipped.get(f.getName()), value);
			}
		}
	}

	/** name -> value(s) of each element of res/values/file. */
	private static Map<String, List<String>> shipped(String file, String tag) throws Exception {
		Map<String, List<String>> m = new HashMap<String, List<String>>();
		// The path is relative, so it resolves against the directory the tests run from.
		NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("res/values/" + file)).getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++) {
			Element e = (Element) nodes.item(i);
			List<String> v = new ArrayList<String>();
			NodeList items = e.getElementsByTagName("item");
			for (int j = 0; j < items.getLength(); j++) {
				v.add(items.item(j).getTextContent());
			}
			// A string element contributes its whole text as the single list entry, while a
			// string-array contributes its item texts in order.
			if (tag.equals("string")) {
				v.add(e.getTextContent());
			}
			m.put(e.getAttribute("name"), v);
		}
		return m;
	}
}
