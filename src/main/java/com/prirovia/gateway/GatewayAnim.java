package com.prirovia.gateway;

public final class GatewayAnim {

		public static int slide_in_alpha_up = R.anim.slide_in_alpha_up;
		public static int slide_out_alpha_up = R.anim.slide_out_alpha_up;

	}
