package top.calvevo.aliyapet;

public final class R {

    private R() {}

    public static final class color {
        public static int ic_launcher_background = 0x7f050035;
        public static int pet_accent = 0x7f050044;
        public static int pet_background = 0x7f050045;
        public static int pet_chip = 0x7f050046;
        public static int pet_danger = 0x7f050047;
        public static int pet_line = 0x7f050048;
        public static int pet_muted = 0x7f050049;
        public static int pet_surface = 0x7f05004a;
        public static int pet_text = 0x7f05004b;

        private color() {}
    }

    public static final class drawable {
        public static int bg_main = 0x7f07004f;
        public static int fab_circle = 0x7f070058;
        public static int ic_menu_chat = 0x7f07005f;
        public static int ic_menu_dots = 0x7f070060;
        public static int ic_menu_info = 0x7f070061;
        public static int ic_menu_overlay = 0x7f070062;
        public static int ic_menu_quit = 0x7f070063;
        public static int ic_menu_records = 0x7f070064;
        public static int ic_menu_settings = 0x7f070065;
        public static int ic_notification = 0x7f070066;
        public static int menu_chip = 0x7f070067;
        public static int menu_chip_red = 0x7f070068;
        public static int sheet_bg = 0x7f070076;
        public static int sheet_handle = 0x7f070077;

        private drawable() {}
    }

    public static final class id {
        public static int menu_about = 0x7f080064;
        public static int menu_chat = 0x7f080065;
        public static int menu_overlay = 0x7f080066;
        public static int menu_quit = 0x7f080067;
        public static int menu_records = 0x7f080068;
        public static int menu_settings = 0x7f080069;

        private id() {}
    }

    public static final class layout {
        public static int menu_sheet = 0x7f0b001f;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_aliya = 0x7f0c0000;
        public static int ic_launcher = 0x7f0c0001;
        public static int ic_launcher_foreground = 0x7f0c0002;

        private mipmap() {}
    }

    public static final class string {
        public static int act_open = 0x7f0d001b;
        public static int act_quit = 0x7f0d001c;
        public static int app_name = 0x7f0d001e;
        public static int chooser_image = 0x7f0d0026;
        public static int loading_pet = 0x7f0d0027;
        public static int menu_about = 0x7f0d0028;
        public static int menu_chat = 0x7f0d0029;
        public static int menu_overlay = 0x7f0d002a;
        public static int menu_overlay_sub = 0x7f0d002b;
        public static int menu_quit = 0x7f0d002c;
        public static int menu_records = 0x7f0d002d;
        public static int menu_settings = 0x7f0d002e;
        public static int menu_title = 0x7f0d002f;
        public static int overlay_channel_desc = 0x7f0d0030;
        public static int overlay_channel_name = 0x7f0d0031;
        public static int overlay_notif_text = 0x7f0d0032;
        public static int overlay_notif_title = 0x7f0d0033;
        public static int toast_file_failed = 0x7f0d0036;
        public static int toast_file_saved = 0x7f0d0037;
        public static int toast_need_overlay_permission = 0x7f0d0038;
        public static int toast_no_browser = 0x7f0d0039;
        public static int toast_no_file_picker = 0x7f0d003a;
        public static int toast_open_main = 0x7f0d003b;
        public static int toast_overlay_start_failed = 0x7f0d003c;

        private string() {}
    }

    public static final class style {
        public static int Theme_AliyaPet = 0x7f0e00f4;

        private style() {}
    }

    public static final class xml {
        public static int file_paths = 0x7f100000;

        private xml() {}
    }
}
