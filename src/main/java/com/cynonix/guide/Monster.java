/*
 * Data holder for one monster: owned flag, egg name, asset paths of its egg and dragon images,
 * level, incubation time and up to two color names. It does not override equals or hashCode, so
 * list lookups compare instances.
 */
package com.cynonix.guide;

public class Monster {
	/**
	 * BreedingCalc sets 1 when the monster is owned and 0 when not.
	 */
	private int haveIt;
	private String eggName;
	private String eggImage;
	private String dragonImage;
	private String lvlAvailable;
	private String incubTime;
	private String color1;
	/**
	 * BreedingCalc.getColors treats the localized NoColor string here as no second color.
	 */
	private String color2;

	public Monster (){

	}

	public Monster  (int haveIt, String eggName, String eggImage,
			String dragonImage, String lvlAvailable, String incubTime, String color1, String color2) {

		this.haveIt = haveIt;
		this.eggName = eggName;
		this.eggImage = eggImage;
		this.dragonImage = dragonImage;
		this.lvlAvailable = lvlAvailable;
		this.incubTime = incubTime;
		this.color1 = color1;
		this.color2 = color2;
	}

	public int getHaveIt() {
		return haveIt;
	}

	public void setHaveIt(int haveIt) {
		this.haveIt = haveIt;
	}

	public String getEggName() {
		return eggName;
	}

	public void setEggName(String eggName) {
		this.eggName = eggName;
	}

	public String getEggImage() {
		return eggImage;
	}

	public void setEggImage(String eggImage) {
		this.eggImage = eggImage;
	}

	public String getDragonImage() {
		return dragonImage;
	}

	public void setDragonImage(String dragonImage) {
		this.dragonImage = dragonImage;
	}

	public String getLvlAvailable() {
		return lvlAvailable;
	}

	public void setLvlAvailable(String lvlAvailable) {
		this.lvlAvailable = lvlAvailable;
	}

	public String getIncubTime() {
		return incubTime;
	}

	public void setIncubTime(String incubTime) {
		this.incubTime = incubTime;
	}

	public String getColor1() {
		return color1;
	}

	public void setColor1(String color1) {
		this.color1 = color1;
	}

	public String getColor2() {
		return color2;
	}

	public void setColor2(String color2) {
		this.color2 = color2;
	}
	
	/**
	 * Gives name and both colors, e.g. "Name: X color1: A color2: B".
	 */
	public String toString () {
		return "Name: " + eggName + " color1: " + color1 + " color2: " + color2;
	}

}
