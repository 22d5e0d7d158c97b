// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.types;

/**
 * The size of a session's window: full screen, seamless, a percentage of the screen, or pixels.
 */
public final class AppDisplaySize {

	private static final int FULL_SCREEN = 0;
	private static final int SEAMLESS = 1;
	private static final int PERCENTAGE = 2;
	private static final int PIXELS = 3;

	private final int kind;
	private final int percentage;
	private final long width;
	private final long height;

	private AppDisplaySize(int kind, int percentage, long width, long height) {
		this.kind = kind;
		this.percentage = percentage;
		this.width = width;
		this.height = height;
	}

	public static AppDisplaySize fromFullScreen() {
		return new AppDisplaySize(FULL_SCREEN, 0, 0, 0);
	}

	public static AppDisplaySize fromSeamless() {
		return new AppDisplaySize(SEAMLESS, 0, 0, 0);
	}

	public static AppDisplaySize fromPercentage(int percentage) {
		return new AppDisplaySize(PERCENTAGE, percentage, 0, 0);
	}

	public static AppDisplaySize fromPixels(long width, long height) {
		return new AppDisplaySize(PIXELS, 0, width, height);
	}

	public boolean isFullScreen() {
		return kind == FULL_SCREEN;
	}

	public boolean isSeamless() {
		return kind == SEAMLESS;
	}

	public boolean isPercentage() {
		return kind == PERCENTAGE;
	}

	public boolean isPixels() {
		return kind == PIXELS;
	}

	public int getPercentage() {
		return percentage;
	}

	public long getWidth() {
		return width;
	}

	public long getHeight() {
		return height;
	}

	public String toString() {
		switch (kind) {
		case FULL_SCREEN:
			return "FullScreen";
		case SEAMLESS:
			return "Seamless";
		case PERCENTAGE:
			return percentage + "%";
		default:
			return width + "x" + height;
		}
	}
}
