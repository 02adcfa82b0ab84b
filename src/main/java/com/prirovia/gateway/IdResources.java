package com.prirovia.gateway;

public final class IdResources {

		public static int standalone_webview = R.id.standalone_webview;
		public static int standalone_webview_background = R.id.standalone_webview_background;
		public static int standalone_webview_card_view = R.id.standalone_webview_card_view;
		public static int standalone_webview_close_icon = R.id.standalone_webview_close_icon;
		public static int standalone_webview_header_layout = R.id.standalone_webview_header_layout;
		public static int standalone_webview_loader = R.id.standalone_webview_loader;

	}
