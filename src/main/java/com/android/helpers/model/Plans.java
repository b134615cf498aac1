/*
 * Plain data holder for one screen's ad plan, with a getter and setter per field and a toString
 * that prints every field.
 */
package com.android.helpers.model;

public class Plans{
	private String screen;
	private String adOn;
	private int clickCount;
	private int firstAdTime;
	private int otherAdTime;

	/**
	 * When true, AdManager.readOtherAdTime returns otherAdTime and copies preloadAdTime; when
	 * false it returns 30 and ignores both.
	 */
	private boolean preloadAd;
	private int preloadAdTime;
	
	public void setScreen(String screen){
		this.screen = screen;
	}

	public String getScreen(){
		return screen;
	}

	public void setAdOn(String adOn){
		this.adOn = adOn;
	}

	public String getAdOn(){
		return adOn;
	}

	public void setClickCount(int clickCount){
		this.clickCount = clickCount;
	}

	public int getClickCount(){
		return clickCount;
	}

	public void setFirstAdTime(int firstAdTime){
		this.firstAdTime = firstAdTime;
	}

	public int getFirstAdTime(){
		return firstAdTime;
	}

	public void setOtherAdTime(int otherAdTime){
		this.otherAdTime = otherAdTime;
	}

	public int getOtherAdTime(){
		return otherAdTime;
	}

	public void setPreloadAd(boolean preloadAd){
		this.preloadAd = preloadAd;
	}

	public boolean isPreloadAd(){
		return preloadAd;
	}

	public void setPreloadAdTime(int preloadAdTime){
		this.preloadAdTime = preloadAdTime;
	}

	public int getPreloadAdTime(){
		return preloadAdTime;
	}

	/**
	 * Fields print in a fixed order that puts preloadAd before the numeric fields, which is not
	 * their declaration order.
	 */
	@Override
	public String toString(){
		return 
			"Plans{" + 
			"screen='" + screen + '\'' + 
			", adOn='" + adOn + '\'' + 
			", preloadAd=" + preloadAd +
			", clickCount=" + clickCount + 
			", firstAdTime=" + firstAdTime + 
			", otherAdTime=" + otherAdTime + 
			", preloadAdTime=" + preloadAdTime + 
			'}';
		}
}
