package com.Obvotec.MagicWand;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int about=0x7f040000;
        public static final int about0=0x7f040001;
        public static final int decelerate_quint=0x7f040002;
    }
    public static final class array {
        public static final int ads=0x7f080003;
        public static final int adsuri=0x7f080004;
        public static final int colors=0x7f080000;
        public static final int drawer_list=0x7f080002;
        public static final int others=0x7f080001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int a11=0x7f020000;
        public static final int a14=0x7f020001;
        public static final int a17=0x7f020002;
        public static final int a2=0x7f020003;
        public static final int a20=0x7f020004;
        public static final int a23=0x7f020005;
        public static final int a26=0x7f020006;
        public static final int a29=0x7f020007;
        public static final int a32=0x7f020008;
        public static final int a35=0x7f020009;
        public static final int a5=0x7f02000a;
        public static final int a8=0x7f02000b;
        public static final int bg_slide=0x7f02000c;
        public static final int drawer_shadow=0x7f02000d;
        public static final int gold=0x7f02000e;
        public static final int harry=0x7f02000f;
        public static final int ic_launcher=0x7f020010;
        public static final int icon=0x7f020011;
        public static final int saber=0x7f020012;
        public static final int settings32=0x7f020013;
    }
    public static final class id {
        public static final int aboutanim=0x7f0a0000;
        public static final int adLayout=0x7f0a0009;
        public static final int adlist=0x7f0a0001;
        public static final int background=0x7f0a0019;
        public static final int blue=0x7f0a000f;
        public static final int colors=0x7f0a000d;
        public static final int drawer_layout=0x7f0a0002;
        public static final int ginny=0x7f0a0018;
        public static final int glview=0x7f0a0005;
        public static final int green=0x7f0a000e;
        public static final int harry=0x7f0a0013;
        public static final int hermione=0x7f0a0015;
        public static final int howtoplay=0x7f0a000b;
        public static final int imageview=0x7f0a0007;
        public static final int left_drawer=0x7f0a0004;
        public static final int main=0x7f0a0003;
        public static final int multilighting=0x7f0a0012;
        public static final int particle=0x7f0a0011;
        public static final int red=0x7f0a000c;
        public static final int ron=0x7f0a0016;
        public static final int setting=0x7f0a0006;
        public static final int settings=0x7f0a001a;
        public static final int settingsdialog=0x7f0a000a;
        public static final int textview=0x7f0a0008;
        public static final int voldemort=0x7f0a0017;
        public static final int wand=0x7f0a0014;
        public static final int white=0x7f0a0010;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int appad=0x7f030001;
        public static final int drawer_layout=0x7f030002;
        public static final int main=0x7f030003;
        public static final int settings=0x7f030004;
    }
    public static final class menu {
        public static final int checkable=0x7f090000;
    }
    public static final class raw {
        public static final int back1=0x7f050000;
        public static final int elec=0x7f050001;
        public static final int elec2=0x7f050002;
        public static final int flares_blur=0x7f050003;
        public static final int flares_blur_half=0x7f050004;
        public static final int ginny=0x7f050005;
        public static final int harry=0x7f050006;
        public static final int hermione=0x7f050007;
        public static final int ron=0x7f050008;
        public static final int voldemort=0x7f050009;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int background=0x7f06000f;
        public static final int blue=0x7f060009;
        public static final int buttons_1_toggle=0x7f060002;
        public static final int buttons_help=0x7f060005;
        public static final int cancel=0x7f06000e;
        public static final int ginny=0x7f060014;
        public static final int green=0x7f060008;
        public static final int harry=0x7f060010;
        public static final int hello=0x7f060001;
        public static final int hermione=0x7f060011;
        public static final int how_to_play=0x7f060004;
        public static final int infotext=0x7f060003;
        public static final int multiLighting=0x7f06000c;
        public static final int ok=0x7f06000d;
        public static final int particle=0x7f06000b;
        public static final int red=0x7f060007;
        public static final int ron=0x7f060012;
        public static final int settings=0x7f060006;
        public static final int voldemort=0x7f060013;
        public static final int white=0x7f06000a;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
