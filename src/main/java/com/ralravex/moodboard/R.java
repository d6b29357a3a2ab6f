package com.ralravex.moodboard;

public final class R {

    private R() {}

    public static final class color {
        public static int accent_gold    = 2131034137;
        public static int accent_mint     = 2131034140;
        public static int accent_peach    = 2131034141;
        public static int accent_pink     = 2131034142;
        public static int accent_sky      = 2131034143;
        public static int bottom_nav_color = 2131034150;
        public static int canvas_background = 2131034161;
        public static int canvas_grid       = 2131034162;
        public static int ic_launcher_background = 2131034226;
        public static int md_error           = 2131034823;
        public static int md_on_error        = 2131034824;
        public static int md_on_primary      = 2131034825;
        public static int md_on_primary_container   = 2131034826;
        public static int md_on_secondary    = 2131034827;
        public static int md_on_secondary_container = 2131034828;
        public static int md_on_tertiary     = 2131034829;
        public static int md_on_tertiary_container  = 2131034830;
        public static int md_primary         = 2131034831;
        public static int md_primary_container  = 2131034832;
        public static int md_secondary       = 2131034833;
        public static int md_secondary_container  = 2131034834;
        public static int md_tertiary        = 2131034835;
        public static int md_tertiary_container = 2131034836;
        public static int neon_lavender      = 2131034892;
        public static int neon_lavender_dim  = 2131034893;
        public static int pe_background      = 2131034896;
        public static int pe_on_background   = 2131034897;
        public static int pe_on_surface      = 2131034898;
        public static int pe_surface         = 2131034899;
        public static int pe_surface_variant = 2131034900;
        public static int preset_academia_1      = 2131034901;
        public static int preset_academia_2      = 2131034902;
        public static int preset_academia_3      = 2131034903;
        public static int preset_academia_4      = 2131034904;
        public static int preset_academia_5      = 2131034905;
        public static int preset_cottagecore_1   = 2131034906;
        public static int preset_cottagecore_2   = 2131034907;
        public static int preset_cottagecore_3   = 2131034908;
        public static int preset_cottagecore_4   = 2131034909;
        public static int preset_cottagecore_5   = 2131034910;
        public static int preset_vaporwave_1     = 2131034911;
        public static int preset_vaporwave_2     = 2131034912;
        public static int preset_vaporwave_3     = 2131034913;
        public static int preset_vaporwave_4     = 2131034914;
        public static int preset_vaporwave_5     = 2131034915;
        public static int preset_y2k_1           = 2131034916;
        public static int preset_y2k_2           = 2131034917;
        public static int preset_y2k_3           = 2131034918;
        public static int preset_y2k_4           = 2131034919;
        public static int preset_y2k_5           = 2131034920;
        public static int toolbar_active       = 2131034941;
        public static int toolbar_inactive     = 2131034942;

        private color() {}
    }

    public static final class dimen {
        public static int canvas_grid_stroke    = 2131099730;
        public static int canvas_padding        = 2131099731;
        public static int color_swatch_margin   = 2131099736;
        public static int color_swatch_size     = 2131099737;
        public static int current_color_size    = 2131099745;
        public static int gallery_corner_radius = 2131099800;
        public static int gallery_item_margin   = 2131099801;
        public static int gallery_item_size     = 2131099802;
        public static int preset_card_margin    = 2131100444;
        public static int preset_card_padding   = 2131100445;
        public static int spacing_lg            = 2131100447;
        public static int spacing_md            = 2131100448;
        public static int spacing_sm            = 2131100449;
        public static int spacing_xl            = 2131100450;
        public static int spacing_xs            = 2131100451;
        public static int store_card_margin     = 2131100452;
        public static int store_card_padding    = 2131100453;
        public static int tool_bar_height       = 2131100454;
        public static int tool_button_size      = 2131100455;
        public static int tool_icon_size        = 2131100456;

        private dimen() {}
    }

    public static final class drawable {
        public static int ic_launcher      = 2131165349;
        public static int swatch_background = 2131165430;

        private drawable() {}
    }

    public static final class id {
        public static int active_preset_name       = 2131230789;
        public static int board_canvas             = 2131230817;
        public static int board_date               = 2131230818;
        public static int board_info               = 2131230819;
        public static int board_name               = 2131230820;
        public static int board_thumbnail          = 2131230821;
        public static int bottom_navigation        = 2131230823;
        public static int btn_add_shape            = 2131230828;
        public static int btn_add_swatch           = 2131230829;
        public static int btn_add_text             = 2131230830;
        public static int btn_buy                  = 2131230831;
        public static int btn_clear                = 2131230832;
        public static int btn_delete               = 2131230833;
        public static int btn_delete_element       = 2131230834;
        public static int btn_preset               = 2131230835;
        public static int btn_redo                 = 2131230836;
        public static int btn_restore              = 2131230837;
        public static int btn_save                 = 2131230838;
        public static int btn_share                = 2131230839;
        public static int btn_undo                 = 2131230840;
        public static int element_tool_bar         = 2131230918;
        public static int empty_state              = 2131230920;
        public static int extracted_section        = 2131230928;
        public static int gallery_recycler         = 2131230946;
        public static int gallery_title            = 2131230947;
        public static int main_container           = 2131230995;
        public static int nav_board                = 2131231055;
        public static int nav_gallery              = 2131231057;
        public static int nav_graph                = 2131231058;
        public static int nav_host_fragment        = 2131231059;
        public static int nav_palette              = 2131231061;
        public static int nav_store                = 2131231062;
        public static int palette_title            = 2131231102;
        public static int preset_label             = 2131231117;
        public static int preset_name              = 2131231118;
        public static int recycler_extracted       = 2131231125;
        public static int recycler_free_presets    = 2131231126;
        public static int recycler_premium_presets = 2131231127;
        public static int store_item_description   = 2131231196;
        public static int store_item_title         = 2131231197;
        public static int store_recycler           = 2131231198;
        public static int store_title              = 2131231199;
        public static int swatch_color             = 2131231204;
        public static int swatch_container         = 2131231205;
        public static int top_toolbar              = 2131231243;

        private id() {}
    }

    public static final class layout {
        public static int activity_main    = 2131427356;
        public static int fragment_board   = 2131427373;
        public static int fragment_gallery = 2131427374;
        public static int fragment_palette = 2131427375;
        public static int fragment_store   = 2131427376;
        public static int item_board       = 2131427379;
        public static int item_color_swatch = 2131427380;
        public static int item_gallery_board = 2131427381;
        public static int item_preset      = 2131427382;
        public static int item_store_product = 2131427383;

        private layout() {}
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131558400;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher       = 2131623936;
        public static int ic_launcher_round = 2131623937;

        private mipmap() {}
    }

    public static final class navigation {
        public static int nav_graph = 2131689472;

        private navigation() {}
    }

    public static final class string {
        public static int app_name                    = 2131886108;
        public static int app_tagline                 = 2131886109;
        public static int board_add_shape             = 2131886111;
        public static int board_add_swatch            = 2131886112;
        public static int board_add_text              = 2131886113;
        public static int board_choose_preset         = 2131886114;
        public static int board_clear                 = 2131886115;
        public static int board_clear_confirm         = 2131886116;
        public static int board_delete_element        = 2131886117;
        public static int board_redo                  = 2131886118;
        public static int board_save                  = 2131886119;
        public static int board_saved                 = 2131886120;
        public static int board_share                 = 2131886121;
        public static int board_text_hint             = 2131886122;
        public static int board_undo                  = 2131886123;
        public static int cd_board_thumbnail          = 2131886137;
        public static int cd_color_swatch             = 2131886138;
        public static int cd_preset_card              = 2131886139;
        public static int cd_tool_button              = 2131886140;
        public static int dialog_cancel               = 2131886164;
        public static int dialog_no                   = 2131886165;
        public static int dialog_ok                   = 2131886166;
        public static int dialog_save_hint            = 2131886167;
        public static int dialog_save_title           = 2131886168;
        public static int dialog_yes                  = 2131886169;
        public static int gallery_board_deleted       = 2131886175;
        public static int gallery_delete              = 2131886176;
        public static int gallery_delete_confirm      = 2131886177;
        public static int gallery_empty               = 2131886178;
        public static int nav_board                   = 2131886284;
        public static int nav_gallery                 = 2131886285;
        public static int nav_palette                 = 2131886286;
        public static int nav_store                   = 2131886287;
        public static int palette_active              = 2131886288;
        public static int palette_applied             = 2131886289;
        public static int palette_extracted_section   = 2131886290;
        public static int palette_free_section        = 2131886291;
        public static int palette_premium_section     = 2131886292;
        public static int store_billing_unavailable   = 2131886305;
        public static int store_buy                   = 2131886306;
        public static int store_font_collection       = 2131886307;
        public static int store_font_collection_desc  = 2131886308;
        public static int store_font_collection_price = 2131886309;
        public static int store_hd_export             = 2131886310;
        public static int store_hd_export_desc        = 2131886311;
        public static int store_hd_export_price       = 2131886312;
        public static int store_premium_templates     = 2131886313;
        public static int store_premium_templates_desc = 2131886314;
        public static int store_premium_templates_price = 2131886315;
        public static int store_pro_filters           = 2131886316;
        public static int store_pro_filters_desc      = 2131886317;
        public static int store_pro_filters_price     = 2131886318;
        public static int store_purchase_success      = 2131886319;
        public static int store_purchased             = 2131886320;
        public static int store_restore               = 2131886321;
        public static int store_restoring             = 2131886322;
        public static int store_title                 = 2131886323;

        private string() {}
    }

    public static final class style {
        public static int TextAppearance_MoodBoard_Body          = 2131952136;
        public static int TextAppearance_MoodBoard_Headline      = 2131952137;
        public static int TextAppearance_MoodBoard_Title         = 2131952138;
        public static int Theme_MoodBoard                        = 2131952244;
        public static int Widget_MoodBoard_BottomNavIndicator    = 2131952735;
        public static int Widget_MoodBoard_BottomNavigation      = 2131952736;
        public static int Widget_MoodBoard_Button                = 2131952737;
        public static int Widget_MoodBoard_Button_Outlined       = 2131952738;
        public static int Widget_MoodBoard_Card                  = 2131952739;

        private style() {}
    }

    public static final class xml {
        public static int file_paths = 2132082689;

        private xml() {}
    }
}
