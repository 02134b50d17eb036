/*
 * Wraps device services for the game: vibration gated by the player's vibration option, a
 * backlight switch driven by the options, and platform requests that can shut the app down.
 * doPlatformRequest and PlatformThread both write the shared must_exit flag, but only
 * doPlatformRequest acts on it by sending the exit command.
 */
package com.hg.tattootycoon.util;

import com.hg.j2me.lcdui.Display;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Command;
import com.hg.tattootycoon.conf.Options;

public final class Device
{
	/**
	 * Whether the app should exit after a platform request; a null or empty url leaves the
	 * previous value in place, so a flag set by PlatformThread is acted on by the next
	 * doPlatformRequest call.
	 */
	private static boolean must_exit = false;

	public static final int BACKLIGHT_API_NONE = 0;
	
	public static final int BACKLIGHT_API_MIDP2 = 1;
	
	public static final int BACKLIGHT_API_NOKIA = 2;

	public static final int VIBRATION_API_NONE = 0;
	
	public static final int VIBRATION_API_MIDP2 = 1;
	
	public static final void updateOptions()
	{
		setBacklight(HG.getOption(Options.BACKLIGHT) != 0);
	}
	
	public static final boolean vibrate(int duration)
	{
		if (HG.getOption(Options.VIBRATION) != 0)
		{
			return Display.getDisplay(HG.instance).vibrate(duration);
		}
		return false;
	}
	
	public static final void stopVibra()
	{
		Display.getDisplay(HG.instance).vibrate(0);
	}
	
	public static void doPlatformRequest(String url) 
	{
		doPlatformRequest(url, false);
	}

	public static void doPlatformRequest(String url, boolean external) 
	{
		if (url != null && url.length() > 0) 
		{
			try 
			{
				must_exit = HG.instance.platformRequest(url);
				// Unless the caller marks the request external, the app exits whatever
				// platformRequest returned.
				if (!external) 
				{
					must_exit = true;
				}
			} 
			catch (Exception ex) 
			{
				must_exit = false;
				HG.handleError(ex, "Device.doPlatformRequest()");
			}
		}
		if (must_exit) 
		{
			HG.handleCommand(Command.EXIT, 0);
		}
	}

	public static class PlatformThread extends Thread 
	{

		private String request = null;
		private boolean forceApp = false;

		public PlatformThread(String request, boolean forceApp) 
		{
			this.request = request;
			this.forceApp = forceApp;
		}

		@Override
		public void run() 
		{
			try 
			{
				must_exit = HG.instance.platformRequest(request);
				if (!forceApp) 
				{
					must_exit = true;
				}
			} 
			catch (Exception ex) 
			{
				must_exit = false;
				HG.handleError(ex, "Device.doPlatformRequest()");
			}
		}
	}
	
	public static final boolean setBacklight(boolean on) 
	{
		return false;
	}
}
