/*
 * Keeps the selected content package id in memory and persists it in the private "app" preferences
 * under the key "cpid".
 */
package com.solnotec.learnwords;

import android.content.Context;
import android.content.SharedPreferences;

public final class ContentPackageStore
{
	static ContentPackageStore	instance;

	private Context				context;

	/**
	 * Callers assign this and then call save; an assigned value survives a restart only after save
	 * runs.
	 */
	String						packageId;

	/**
	 * With no saved choice, the food package is the default.
	 */
	ContentPackageStore(Context context)
	{
		super();
		this.context = context;

		SharedPreferences prefs = context.getSharedPreferences("app", Context.MODE_PRIVATE);
		packageId = prefs.getString("cpid", FoodContent.foodPackage.getId());
	}

	public final void save()
	{
		SharedPreferences.Editor editor = context.getSharedPreferences("app", Context.MODE_PRIVATE).edit();
		editor.putString("cpid", packageId);
		editor.commit();
	}

}
