/*
 * Loads the slider list for key "01" through XmlParserS and prints each slider's duration and
 * type, followed by every sub-slider's position, start and end time, to standard output. It makes
 * no assertions, so it passes whenever parsing returns a list and nothing throws.
 */
package com.og.superstar.test;

import android.test.AndroidTestCase;

import com.og.superstar.game.external.SliderInfos;
import com.og.superstar.game.external.SubSliderInfo;
import com.og.superstar.game.external.XmlParserS;

import java.util.List;

public class TestXml extends AndroidTestCase
{
	public void test()
	{
		// getContext() gives the parser the test application's context.
		List<SliderInfos> sliderInfos = XmlParserS.getSliderInfosFromAssert(
				"01", getContext());
		System.out.println("SliderInfos.size():" + sliderInfos.size());
		for (int i = 0; i < sliderInfos.size(); i++)
		{
			int durationTime = sliderInfos.get(i).getDurationTime();
			int type = sliderInfos.get(i).getType();
			System.out.println("durationTime:" + durationTime);
			System.out.println("type:" + type);
			List<SubSliderInfo> subSliderInfos = sliderInfos.get(i)
					.getSubSliderList();
			for (int j = 0; j < subSliderInfos.size(); j++)
			{
				int position = subSliderInfos.get(j).getPosition();
				int startTime = subSliderInfos.get(j).getStartTime();
				int endTime = subSliderInfos.get(j).getEndTime();
				System.out.println("position:" + position);
				System.out.println("startTime:" + startTime);
				System.out.println("endTime:" + endTime);
			}
		}
	}

}
