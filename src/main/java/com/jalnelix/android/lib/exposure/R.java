package com.jalnelix.android.lib.exposure;

public final class R {
	private R() {
	}

	public static final class string {
		public static final int app_name = 0x5e080072;

		private string() {
		}
	}

	public static final class id {
		public static final int image = 0x5e06001e;
		public static final int title = 0x5e060058;

		private id() {
		}
	}
}
