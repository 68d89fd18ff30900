/*
 * Holds one element's data as mutable properties, each with a plain getter and setter that store
 * and return the reference unchanged. Nearly every property is a String, so values are kept as
 * text and nothing here parses or validates them. Only credit has a non-null default, which lets
 * the image credits screen call getCredit().equals without a null check.
 */
package com.eltavo.periodic_table.objects;

import android.text.SpannableString;

public class Element
{
	private int elementId;
	private String name;
	private String shortName;
	/**
	 * The empty-string default is what ImageInfoPreferencesFragment reads as "no credit"; passing
	 * null to setCredit would make that screen's equals call throw.
	 */
	private String credit = "";
	/**
	 * Null by default; the credits screen hands it to Uri.parse only for elements with a non-empty
	 * credit, so any credited element needs a URL set too.
	 */
	private String creditUrl;

	private String weight;
	private int imageDrawableId;
	private String group;
	private String period;
	private String type;
	/**
	 * The only boolean property; it reads false unless setRadioactive(true) is called.
	 */
	private boolean radioactive;
	private String state;
	private String melting;
	private String boiling;
	private String bonding;
	private String mass;
	private String year;
	private String frontDescription;
	private String backDescription;

	/**
	 * Plain ints with no range checks; an element never given a position reads as (0, 0).
	 */
	private int XPos;
	private int YPos;
	/**
	 * config, density and thermalConductivity are SpannableStrings rather than Strings, so callers
	 * must build any spans before setting them and get styled text objects back.
	 */
	private SpannableString config;
	private SpannableString density;
	private String radius;
	/**
	 * A second radius string kept beside radius; this class does not relate the two.
	 */
	private String radius2;
	private String electronegativity;
	private SpannableString thermalConductivity;
	private String electricalResistivity;
	private String crystalStructure;
	private String magneticOrdering;
	private String mohsHardness;
	private String brinellHardness;
	private String bulkModulus;
	private String shearModulus;
	private String youngsModulus;
	private String shellConfig;


	public String getShellConfig()
	{
		return shellConfig;
	}

	public void setShellConfig(String shell_config)
	{
		this.shellConfig = shell_config;
	}

	public String getYoungsModulus()
	{
		return youngsModulus;
	}

	public void setYoungsModulus(String youngs_modulus)
	{
		this.youngsModulus = youngs_modulus;
	}

	public String getShearModulus()
	{
		return shearModulus;
	}

	public void setShearModulus(String shear_modulus)
	{
		this.shearModulus = shear_modulus;
	}

	public String getBulkModulus()
	{
		return bulkModulus;
	}

	public void setBulkModulus(String bulk_modulus)
	{
		this.bulkModulus = bulk_modulus;
	}

	public String getMohsHardness()
	{
		return mohsHardness;
	}

	public void setMohsHardness(String mohs_hardness)
	{
		this.mohsHardness = mohs_hardness;
	}

	public String getBrinellHardness()
	{
		return brinellHardness;
	}

	public void setBrinellHardness(String brinell_hardness)
	{
		this.brinellHardness = brinell_hardness;
	}

	public String getMagneticOrdering()
	{
		return magneticOrdering;
	}

	public void setMagneticOrdering(String magnetic_ordering)
	{
		this.magneticOrdering = magnetic_ordering;
	}

	/**
	 * speedOfSound and, further down, thermalExpansion are declared among the accessors rather
	 * than with the other fields, but behave the same and default to null.
	 */
	private String speedOfSound;

	public String getSpeedOfSound()
	{
		return speedOfSound;
	}

	public void setSpeedOfSound(String speed_of_sound)
	{
		this.speedOfSound = speed_of_sound;
	}

	/**
	 * Reads thermalExpansion, which is declared further down; Java allows this forward reference
	 * inside a method body.
	 */
	public String getThermalExpansion()
	{
		return thermalExpansion;
	}

	public void setThermalExpansion(String thermal_expansion)
	{
		this.thermalExpansion = thermal_expansion;
	}

	public SpannableString getThermalConductivity()
	{
		return thermalConductivity;
	}

	public void setThermalConductivity(SpannableString thermal_conductivity)
	{
		this.thermalConductivity = thermal_conductivity;
	}

	public String getCrystalStructure()
	{
		return crystalStructure;
	}

	public void setCrystalStructure(String crystal_structure)
	{
		this.crystalStructure = crystal_structure;
	}

	public String getElectricalResistivity()
	{
		return electricalResistivity;
	}

	public void setElectricalResistivity(String electrical_resistivity)
	{
		this.electricalResistivity = electrical_resistivity;
	}

	public String getElectronegativity()
	{
		return electronegativity;
	}

	public void setElectronegativity(String electronegativity)
	{
		this.electronegativity = electronegativity;
	}

	private String thermalExpansion;

	public String getFrontDescription()
	{
		return frontDescription;
	}

	public void setFrontDescription(String frontDescription)
	{
		this.frontDescription = frontDescription;
	}

	public String getBackDescription()
	{
		return backDescription;
	}

	public void setBackDescription(String backDescription)
	{
		this.backDescription = backDescription;
	}

	public String getCredit()
	{
		return credit;
	}

	public void setCredit(String credit)
	{
		this.credit = credit;
	}

	public String getCreditUrl()
	{
		return creditUrl;
	}

	public void setCreditUrl(String creditUrl)
	{
		this.creditUrl = creditUrl;
	}

	public String getYear()
	{
		return year;
	}

	public void setYear(String year)
	{
		this.year = year;
	}

	public String getRadius()
	{
		return radius;
	}

	public void setRadius(String radius)
	{
		this.radius = radius;
	}

	public String getRadius2()
	{
		return radius2;
	}

	public void setRadius2(String radius2)
	{
		this.radius2 = radius2;
	}

	public String getState()
	{
		return state;
	}

	public void setState(String state)
	{
		this.state = state;
	}

	public String getMelting()
	{
		return melting;
	}

	public void setMelting(String melting)
	{
		this.melting = melting;
	}

	public String getBoiling()
	{
		return boiling;
	}

	public void setBoiling(String boiling)
	{
		this.boiling = boiling;
	}

	public String getBonding()
	{
		return bonding;
	}

	public void setBonding(String bonding)
	{
		this.bonding = bonding;
	}

	public String getMass()
	{
		return mass;
	}

	public void setMass(String mass)
	{
		this.mass = mass;
	}

	public SpannableString getDensity()
	{
		return density;
	}

	/**
	 * The SpannableString reference is stored as given, so later span changes made by the caller
	 * on that object show through getDensity; the same holds for config and thermalConductivity.
	 */
	public void setDensity(SpannableString density)
	{
		this.density = density;
	}

	public SpannableString getConfig()
	{
		return config;
	}

	public void setConfig(SpannableString config)
	{
		this.config = config;
	}

	public int getYPos()
	{
		return YPos;
	}

	public void setYPos(int YPos)
	{
		this.YPos = YPos;
	}

	public int getXPos()
	{
		return XPos;
	}

	public void setXPos(int XPos)
	{
		this.XPos = XPos;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	/**
	 * Defaults to 0 until set, and nothing here enforces that ids are unique across elements.
	 */
	public int getElementId()
	{
		return elementId;
	}

	public void setElementId(int elementId)
	{
		this.elementId = elementId;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getShortName()
	{
		return shortName;
	}

	public void setShortName(String shortName)
	{
		this.shortName = shortName;
	}

	public String getWeight()
	{
		return weight;
	}

	public void setWeight(String weight)
	{
		this.weight = weight;
	}

	public int getImageDrawableId()
	{
		return imageDrawableId;
	}

	public void setImageDrawableId(int imageDrawableId)
	{
		this.imageDrawableId = imageDrawableId;
	}

	public String getGroup()
	{
		return group;
	}

	public void setGroup(String group)
	{
		this.group = group;
	}

	public String getPeriod()
	{
		return period;
	}

	public void setPeriod(String period)
	{
		this.period = period;
	}

	public boolean isRadioactive()
	{
		return radioactive;
	}

	public void setRadioactive(boolean radioactive)
	{
		this.radioactive = radioactive;
	}
}
