package omc.mmc.xingmingcesuan.model;

/**
 * One record of the app's reading data, filled through its setters by the matching data reader.
 */
public class CountryModel {
	private int id;
	private String country;
	private int year;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}
}
