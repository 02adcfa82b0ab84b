/*
 * Holds integer font resource ids, one per weight and style of the graphikapp family.
 */
package com.prirovia.gateway;

public final class FontResources {

		/**
		 * These fields are not final, so any code can reassign them.
		 */
		public static int graphikapp_bold = 2131296259;
		public static int graphikapp_regularitalic = 2131296264;
		public static int graphikapp_mediumitalic = 2131296262;
		public static int graphikapp_light = 2131296260;
		public static int graphikapp_regular = 2131296263;
		public static int graphikapp_medium = 2131296261;
		public static int graphikapp_semibold = 2131296265;
		
	}
