package io.quamedor.fabloading;

public final class R {
    public static final class color {
        public static final int material_blue_500=0x7f0f00b9;
    }
    public static final class dimen {
        public static final int fab_elevation_lollipop=0x7f0a00c0;
        public static final int fab_scroll_threshold=0x7f0a00c2;
        public static final int fab_shadow_size=0x7f0a00c3;
        public static final int fab_size_mini=0x7f0a00c4;
        public static final int fab_size_normal=0x7f0a00c5;
    }
    public static final class drawable {
        public static final int fab_shadow=0x7f0202dc;
        public static final int fab_shadow_mini=0x7f0202dd;
    }
    public static final class id {
        public static final int mini=0x7f1100a6;
        public static final int normal=0x7f110059;
    }
    public static final class string {
        public static final int app_name=0x7f09003b;
        public static final int define_FloatingActionButton=0x7f0902b1;
        public static final int library_FloatingActionButton_author=0x7f0902d5;
        public static final int library_FloatingActionButton_authorWebsite=0x7f0902d6;
        public static final int library_FloatingActionButton_isOpenSource=0x7f0902d7;
        public static final int library_FloatingActionButton_libraryDescription=0x7f0902d8;
        public static final int library_FloatingActionButton_libraryName=0x7f0902d9;
        public static final int library_FloatingActionButton_libraryVersion=0x7f0902da;
        public static final int library_FloatingActionButton_libraryWebsite=0x7f0902db;
        public static final int library_FloatingActionButton_licenseId=0x7f0902dc;
        public static final int library_FloatingActionButton_repositoryLink=0x7f0902dd;
    }
    public static final class attr {
        public static final int fab_colorDisabled=0x7f0101ae;
        public static final int fab_colorNormal=0x7f0101ac;
        public static final int fab_colorPressed=0x7f0101ab;
        public static final int fab_colorRipple=0x7f0101ad;
        public static final int fab_shadow=0x7f0101af;
        public static final int fab_type=0x7f0101b0;
        public static final int mfl_duration=0x7f0101b9;
        public static final int mfl_onclickLoading=0x7f0101b8;
        public static final int mfl_repeat=0x7f0101ba;
    }
    public static final class styleable {
        public static final int[] FloatingActionButton={
                0x7f01007a, 0x7f0101a6, 0x7f0101a7, 0x7f0101a8, 0x7f0101a9, 0x7f0101aa,
                0x7f0101ab, 0x7f0101ac, 0x7f0101ad, 0x7f0101ae, 0x7f0101af, 0x7f0101b0,
                0x7f01029a, 0x7f01029b
        };
        public static final int[] LoadingView={
                0x7f0101b8, 0x7f0101b9, 0x7f0101ba
        };
        public static final int FloatingActionButton_fab_colorDisabled=9;
        public static final int FloatingActionButton_fab_colorNormal=7;
        public static final int FloatingActionButton_fab_colorPressed=6;
        public static final int FloatingActionButton_fab_colorRipple=8;
        public static final int FloatingActionButton_fab_shadow=10;
        public static final int FloatingActionButton_fab_type=11;
        public static final int LoadingView_mfl_duration=1;
        public static final int LoadingView_mfl_onclickLoading=0;
        public static final int LoadingView_mfl_repeat=2;
    }
}
