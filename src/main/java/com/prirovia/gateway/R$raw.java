package com.prirovia.gateway;

public final class R$raw {

		public static int dm_loader = 2131886100;
		public static int gateway_loader = 2131886102;
		public static int prirovia_loader = 2131886120;
		public static int tickertape_loader = 2131886121;
		
	}
