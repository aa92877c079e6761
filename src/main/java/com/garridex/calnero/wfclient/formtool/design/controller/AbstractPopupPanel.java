/*
 * Abstract Swing panel base for popup input panels: subclasses check their input, describe
 * themselves and build their input area, while the base supplies a shared model controller and a
 * fixed colour palette. The palette is three arrays of 17 entries each, aligned by index, so one
 * index picks a ColorIcon, a Color and a hex string for the same choice.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import com.garridex.calnero.wfclient.formtool.design.model.ModelController;

import java.awt.Color;

import javax.swing.JPanel;

public abstract class AbstractPopupPanel extends JPanel
{
	/**
	 * Taken from the ModelController singleton when each panel is created, so every subclass works
	 * against the same model.
	 */
	ModelController mController = ModelController.instance();
	
	/**
	 * Always true here; a subclass overrides this to stop its popup from opening.
	 */
	public boolean canPopup()
	{
		return true;
	}
	
	/**
	 * Subclasses report whether the entered values are acceptable.
	 */
	public abstract boolean isInputCorrect();
	public abstract String getDescription();
	public abstract void initInputArea();
	
  /**
   * Index 0 shows a (200,200,200) icon but pairs with an empty string below; indexes 1 to 16 carry
   * one colour across all three arrays.
   */
  final ColorIcon[] colorIcon = {
                                             	new ColorIcon(new Color(200,200,200)),
                                              new ColorIcon(new Color(0,0,0)), 
                                              new ColorIcon(new Color(255,255,255)),
                                              new ColorIcon(new Color(0,128,0)),
                                              new ColorIcon(new Color(128,0,0)),
                                              new ColorIcon(new Color(128,128,0)), 
                                              new ColorIcon(new Color(0,0,128)),
                                              new ColorIcon(new Color(128,0,128)),
                                              new ColorIcon(new Color(128,128,128)), 
                                              new ColorIcon(new Color(255,255,0)),
                                              new ColorIcon(new Color(0,255,0)),
                                              new ColorIcon(new Color(0,255,255)),
                                              new ColorIcon(new Color(255,0,255)),
                                              new ColorIcon(new Color(192,192,192)),
                                              new ColorIcon(new Color(255,0,0)),
                                              new ColorIcon(new Color(0,0,255)),
                                              new ColorIcon(new Color(0,128,128))
                                            };
  /**
   * Must stay the same length and order as colorIcon and colorString, since one index reads all
   * three.
   */
  final Color[] colorValue = { 
  																			new Color(0,0,0), 
  																			new Color(0,0,0), 
  																			new Color(255,255,255),
  																			new Color(0,128,0),
  																			new Color(128,0,0),
  																			new Color(128,128,0), 
  																			new Color(0,0,128),
  																			new Color(128,0,128),
  																			new Color(128,128,128), 
  																			new Color(255,255,0),
  																			new Color(0,255,0),
  																			new Color(0,255,255),
  																			new Color(255,0,255),
  																			new Color(192,192,192),
  																			new Color(255,0,0),
  																			new Color(0,0,255),
  																			new Color(0,128,128)
  																		};
  /**
   * Hex digits mirror the RGB values, e.g. index 4 is (128,0,0) and 128 is 0x80, giving "#800000";
   * index 0 is empty.
   */
  final String[] colorString = {
  																			"",
  																			"#000000", 
  																			"#FFFFFF",
  																			"#008000",
  																			"#800000",
  																			"#808000", 
  																			"#000080",
  																			"#800080",
  																			"#808080", 
  																			"#FFFF00",
  																			"#00FF00",
  																			"#00FFFF",
  																			"#FF00FF",
  																			"#C0C0C0",
  																			"#FF0000",
  																			"#0000FF",
  																			"#008080"
  																		};
}
