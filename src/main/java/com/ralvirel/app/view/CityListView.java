/*
 * City list screen contract: shows a province name and letter groups, and is told when the city is
 * switched.
 */
package com.ralvirel.app.view;

import com.ralvirel.app.model.Letter;
import com.ralvirel.app.model.SwitchCityEvent;

import java.util.List;

public interface CityListView
{
	public void showProvince(String province);
	public void showLetters(List<Letter> letters);
	public void onCitySwitched(SwitchCityEvent event);
}
