package androidx.coordinatorlayout;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int coordinatorLayoutStyle = 2130903351;
        public static int keylines = 2130903626;
        public static int layout_anchor = 2130903638;
        public static int layout_anchorGravity = 2130903639;
        public static int layout_behavior = 2130903640;
        public static int layout_dodgeInsetEdges = 2130903685;
        public static int layout_insetEdge = 2130903694;
        public static int layout_keyline = 2130903695;
        public static int statusBarBackground = 2130903996;

        private attr() {
        }
    }

    public static final class id {
        public static int bottom = 2131296374;
        public static int end = 2131296459;
        public static int left = 2131296581;
        public static int none = 2131296671;
        public static int right = 2131296740;
        public static int start = 2131296795;
        public static int top = 2131296847;

        private id() {
        }
    }

    public static final class style {
        public static int Widget_Support_CoordinatorLayout = 2131952760;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] CoordinatorLayout = {2130903626, 2130903996};
        public static int CoordinatorLayout_keylines = 0;
        public static int CoordinatorLayout_statusBarBackground = 1;
        public static int[] CoordinatorLayout_Layout = {16842931, 2130903638, 2130903639, 2130903640, 2130903685, 2130903694, 2130903695};
        public static int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static int CoordinatorLayout_Layout_layout_anchor = 1;
        public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static int CoordinatorLayout_Layout_layout_behavior = 3;
        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static int CoordinatorLayout_Layout_layout_keyline = 6;

        private styleable() {
        }
    }
}
