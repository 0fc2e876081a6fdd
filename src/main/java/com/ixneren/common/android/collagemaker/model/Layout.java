/*
 * Describes a named arrangement of holes together with a pack id, theme, icon resource, fullscreen
 * flag and hidden flag. The constructors chain back to the no-arg one, which creates the hole list
 * before any holes are added. The two-argument theme form marks the layout hidden and gives it no
 * icon. clone copies every hole, and supportsHoleOverrides decides whether the holes may be
 * replaced one by one.
 */
package com.ixneren.common.android.collagemaker.model;

import com.ixneren.common.Proguard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Layout implements Proguard.Keep {
	private String id;
	private String packId;
	private String theme;
	private int iconResourceId;
	private boolean fullscreen;
	private List<Hole> holes;
	private boolean hidden;

	public Layout() {
		// The list is created here, so every chained constructor can add holes to it.
		this.holes = new ArrayList<Hole>();
		this.hidden = false;
		this.fullscreen = false;
	}

	public Layout(String id, String theme, int iconResourceId, boolean fullscreen, Hole... holes) {
		this();
		this.id = id;
		this.theme = theme;
		this.iconResourceId = iconResourceId;
		this.fullscreen = fullscreen;

		Collections.addAll(this.holes, holes);
	}
	
	public Layout(String id, String packId, String theme, int iconResourceId, boolean fullscreen, Hole... holes) {
		this(id, theme, iconResourceId, fullscreen, holes);
		this.packId = packId;
	}

	/**
	 * Hidden layouts get icon -1 and are not fullscreen; being hidden also excludes them from hole
	 * overrides.
	 */
	public Layout(String id, String theme, Hole... holes) {
		this(id, theme, -1, false, holes);
		this.hidden = true;
	}

	
	public String getId() {
		return id;
	}
	
	public String getPackId() {
		return packId;
	}
	
	public String getTheme() {
		return theme;
	}

	public int getIconResourceId() {
		return iconResourceId;
	}

	public List<Hole> getHoles() {
		return holes;
	}

	public boolean isHidden() {
		return hidden;
	}

	public boolean isFullscreen() {
		return fullscreen;
	}

	@Override
	public Layout clone() {
		// Holes are cloned one by one, so the copy's geometry can change on its own.
		Layout l = new Layout();
		l.id = id;
		l.theme = theme;
		l.packId = packId;
		l.iconResourceId = iconResourceId;
		l.hidden = hidden;
		l.fullscreen = fullscreen;
		for (Hole h : holes) {
			l.holes.add(h.clone());
		}
		return l;
	}
	
	public boolean supportsHoleOverrides() {
		// Returns false for hidden layouts, for layouts with fewer than two holes, and for the id
		// "rect_4_sqs"; the id must be non-null here.
		if (hidden || holes.size() < 2 || id.equals("rect_4_sqs")) {
			return false;
		}
		
		// only rectangular holes (two half-size values) can be overridden
		for(Hole h : holes) {
			if (h.getPoints().length != 2) {
				return false;
			}
		}
		
		return true;
	}
}
