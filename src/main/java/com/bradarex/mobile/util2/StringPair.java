/*
 * Holds two strings that are assigned only in the constructor and read back through the getters.
 */
package com.bradarex.mobile.util2;

public class StringPair
{
	private String first;
	private String second;

	public StringPair(String first, String second)
	{
		this.first = first;
		this.second = second;
	}

	public String getSecond()
	{
		return second;
	}

	public String getFirst()
	{
		return first;
	}
}
