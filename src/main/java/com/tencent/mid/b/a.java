/*
 * Holds a long timestamp and three int settings and round-trips them through JSON under the keys
 * "ts", "times", "mfreq" and "mdays". The string constructor fills fields from the JSON, and
 * toString writes all four back. Feeding toString's output into the constructor therefore restores
 * the same values.
 */
package com.tencent.mid.b;

import com.tencent.mid.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class a
{
	public static String a = "ts";
	public static String b = "times";
	public static String c = "mfreq";
	public static String d = "mdays";
	
	private long e = 0L;
	private int f = 1;
	private int g = 1024;
	private int h = 3;
	
	/**
	 * h is not set here and keeps its initializer value 3.
	 */
	public a()
	{
		this.e = 0;
		this.f = 1;
		this.g = 1024;
	}
	
	/**
	 * Keys that are absent or null keep their defaults. An invalid string skips parsing entirely.
	 * A failure midway keeps fields already read: {"ts":5,"mfreq":"x"} sets e to 5, then getInt
	 * throws, leaving g, f and h at 1024, 1 and 3.
	 */
	public a(String s)
	{
		if (Util.isStringValid(s))
		{
			try
			{
				JSONObject jobj = new JSONObject(s);
				
				if (!jobj.isNull(a))
				{
					this.e = jobj.getLong(a);
				}
				if (!jobj.isNull(c))
				{
					this.g = jobj.getInt(c);
				}
				if (!jobj.isNull(b))
				{
					this.f = jobj.getInt(b);
				}
				if (!jobj.isNull(d))
				{
					this.h = jobj.getInt(d);
				}
			}
			catch (JSONException e)
			{
				Util.logWarn(e);
			}
		}
	}
	
	public int a()
	{
		return h;
	}
	
	public void a(int h)
	{
		this.h = h;
	}
	
	public void a(long e)
	{
		this.e = e;
	}
	
	public long b()
	{
		return e;
	}
	
	public void b(int f)
	{
		this.f = f;
	}
	
	public int c()
	{
		return f;
	}
	
	public void c(int g)
	{
		this.g = g;
	}
	
	public int d()
	{
		return g;
	}
	
	@Override
	public String toString()
	{
		JSONObject jobj = new JSONObject();
		
		try
		{
			jobj.put(a, this.e);
			
			jobj.put(b, f);
			
			jobj.put(c, g);
			
			jobj.put(d, h);
		}
		catch (JSONException e)
		{
			Util.logWarn(e);
		}
		
		return jobj.toString();
	}
}
