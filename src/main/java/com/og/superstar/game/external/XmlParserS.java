/*
 * Loads a slider chart from a file path on external storage or from the app's assets. Both paths
 * go through getSliderInfos, which pull-parses the XML into SliderInfos objects with their
 * sub-sliders.
 */
package com.og.superstar.game.external;

import android.content.Context;
import android.os.Environment;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class XmlParserS {
	private static int preStartTime = 0,  preEndTime = 0;
	
	/**
	* 从sd卡上加载xml
	* @param pPath
	*            路径
	* @param pContext
	* @return List<SliderInfos>，sd卡未挂载时为null
 	*/
	public static List<SliderInfos> getSliderInfosFromSdCard(String pPath, Context pContext) {
		List<SliderInfos> sliderLists = null;
		// If external storage is not mounted, the method returns null without opening the file.
		if (Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED)) {
		  Environment.getExternalStorageDirectory();

		  System.out.println("xml文件在sd卡上的位置："+pPath);

		  FileInputStream fis = null;

		  try {
		   fis = new FileInputStream(pPath);
		   if(fis==null){
			   System.out.println("文件不存在sd");
		   }

		  } catch (FileNotFoundException e) {
		   e.printStackTrace();
		  } catch (IOException e) {
		   e.printStackTrace();
		  }

		  sliderLists = getSliderInfos(fis, pContext);
		 }
		return sliderLists;
	}

	/**
	 * 从assets的free目录里加载xml
	 * 
	 * @param pPath
	 *            路径
	 * @param pContext
	 * @return List<SliderInfos>
	 * */
	public static List<SliderInfos> getSliderInfosFromAssert(String pPath, Context pContext) {
		InputStream input = null;
		try {
			// The asset path is built as free/<pPath>.xml, so "song1" opens free/song1.xml.
			input = pContext.getResources().getAssets().open("free/"+pPath+".xml");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return getSliderInfos(input, pContext);
	}

	private static List<SliderInfos> getSliderInfos(InputStream input, Context pContext) {
		
		List<SliderInfos> sliderLists = null;
		SliderInfos sliderInfo = null;
		SubSliderInfo subSliderInfo = null;
		// Defaults to 5 until a durationTime tag appears. A durationTime tag applies only to
		// sliders that open after it, not to earlier ones.
		int durationTime = 5;
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(input, null);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String tagName = "";
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// The list exists only once START_DOCUMENT is seen, so a failure before that
					// returns null.
					sliderLists = new ArrayList<SliderInfos>();
					break;
				case XmlPullParser.START_TAG:
					tagName = parser.getName();
					if(tagName.equals("durationTime")){
						durationTime = Integer.parseInt(parser.nextText());
					}
					if (tagName.equals("slider")) {
						sliderInfo = new SliderInfos();
						sliderInfo.setDurationTime(durationTime);
					}
					
					// Type and sub-slider tags outside any slider are ignored.
					if (sliderInfo != null) {
						if (tagName.equals("type")) {
							sliderInfo.setType(Integer.parseInt(parser.nextText()));
						} else if (tagName.equals("subSlider")) {
							subSliderInfo = new SubSliderInfo();
						} else if (tagName.equals("position")) {
							// Assumes position, startTime and endTime appear inside a subSlider;
							// otherwise subSliderInfo is null and parsing stops at the catch.
							subSliderInfo.setPosition(Integer.parseInt(parser
									.nextText()));
						} else if (tagName.equals("startTime")) {
							subSliderInfo.setStartTime(Integer.parseInt(parser
									.nextText()));
						} else if (tagName.equals("endTime")) {
							subSliderInfo.setEndTime(Integer.parseInt(parser
									.nextText()));
						}
					}
					break;

				case XmlPullParser.END_TAG:
					if ("slider".equals(parser.getName())) {
						// A slider joins the list only at its end tag, so one cut short by an
						// error is left out.
						sliderLists.add(sliderInfo);
						sliderInfo = null;
					}

					else if ("subSlider".equals(parser.getName())) {
						// Sub-sliders are added in document order, so index 0 is the first one in
						// the file.
						sliderInfo.addSubSliderInfo(subSliderInfo);
						subSliderInfo = null;
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) { 
		    e.printStackTrace(); 
		} 
		return sliderLists;
	}
}
