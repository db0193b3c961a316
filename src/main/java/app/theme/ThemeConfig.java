/*
 * Holds one process-wide theme configuration in private static fields, read through public static
 * getters and written through package-private setters. The nested Builder keeps its own copy of
 * the values and lets callers change some of them through chained with-methods. apply() then
 * copies every value into the statics at once through applyAll. By default apply() works only
 * once: it checks and then sets the static loaded flag, so later calls do nothing unless the
 * Builder's applyOnBuild was turned off. builder() hands out one cached Builder, so with-calls
 * from separate callers build on the same instance.
 */
package app.theme;

import android.graphics.drawable.Drawable;

/**
 * Abstract and made only of static members and a nested class, so there is no per-instance theme.
 * Getters called before the first apply() return the initializer defaults declared below.
 */
public abstract class ThemeConfig {

    /* =========================
       BUILDER
       ========================= */
    public static class Builder {

        /**
         * Builder fields are initialized each time a Builder is constructed, reading ResIds at
         * that moment. All of them start equal to the matching ThemeConfig static except
         * textColor.
         */
        private int navStyle = ResIds.menuIconMainBack;
        /**
         * menuIcon and every other Drawable field in this Builder have no with-method, so they
         * stay null and applyAll writes null into ThemeConfig.
         */
        private Drawable menuIcon;

        private int primaryColor = ResIds.menuIconMainBack;
        private int secondaryColor = ResIds.menuIconMainCart;
        private int tertiaryColor = ResIds.menuIconMainCart;
        private int dividerColor = ResIds.menuIconMainPrev;
        private int iconPadding;
        private int indicatorHeight = ResIds.menuIconAppLogoMain;

        /**
         * Reads menuIconAppLogoMainB, whereas ThemeConfig's static textColor starts from
         * menuIconMainHome. As a result, getTextColor() returns a different value after the first
         * apply(), even when no with-method was called.
         */
        private int textColor = ResIds.menuIconAppLogoMainB;
        private int subtextColor = ResIds.menuIconAppLogoMainB;
        private int iconColor = ResIds.menuIconMainNext;

        private String accentHex = "#FF5722";
        /**
         * linkColor and hintColor copy buttonColor in textual order when the Builder is built.
         * Each is then an independent int with no live link to buttonColor. Placing hintColor's
         * line above linkColor's would be an illegal forward reference and fail to compile.
         */
        private int buttonColor = ResIds.menuIconMainHome;
        private int linkColor = buttonColor;
        private int hintColor = linkColor;

        /**
         * These dimension defaults have no with-methods, so apply() always writes back the ResIds
         * values read at construction.
         */
        private int cornerRadius = ResIds.roundRadius;
        private int elevation = ResIds.shadow;
        private int paddingStart = ResIds.baseDp;
        private int paddingEnd = ResIds.sizeSmall;
        private int paddingTop = ResIds.marginLarge;
        private int paddingBottom = ResIds.marginMedium;
        private int cardInset = ResIds.marginHuge;

        private boolean animateEnabled = true;
        /**
         * Packed ARGB ints: a leading FF byte is full alpha, and android.graphics.Color.WHITE
         * equals 0xFFFFFFFF.
         */
        private int strokeColor = android.graphics.Color.WHITE;
        private int backgroundColor = 0xFF232324;

        private int rippleColor = 0xFFFFFFFF;
        private int shadowColor = 0xFFFFFFFF;
        private int textHighlight = 0xFFFFFFFF;
        private int selectionColor = 0xFF323233;

        private int surfaceColor = ResIds.rootSurface;
        private int overlayColor = ResIds.toastBgBright;
        /**
         * This starts at 0xFFFF5722, the same as the static toastColor, so the first apply() keeps
         * that value unless withToastColor was called.
         */
        private int toastColor = 0xFFFF5722;

        /**
         * All four start at 0 and have no with-methods, so apply() writes 0 for each.
         */
        private int gridSpacing = 0;
        private int rowCount = 0;
        private int columnCount = 0;
        private int listSpacing = 0;

        /**
         * No with-method changes maxItems or minItems, so apply() writes 10 and 5.
         */
        private int maxItems = 10;
        private int minItems = 5;

        /**
         * Changed by withScrollOffset and withScrollLimit and stored as given, negative values
         * included.
         */
        private int scrollOffset = 0;
        private int scrollLimit = 0;

        private boolean animateIcons = true;
        /**
         * Controls apply(). True makes apply() a one-time copy guarded by ThemeConfig's loaded
         * flag; false makes every apply() overwrite the statics. ThemeConfig's static field of the
         * same name is not the one read here.
         */
        private boolean applyOnBuild = true;

        /**
         * Rotation and the four timing fields start at -1 and keep it unless their with-method is
         * called; apply() copies them as they are.
         */
        private int rotation = -1;
        private int animationDuration = -1;
        private int animationDelay = -1;
        private int transitionDuration = -1;
        private int transitionDelay = -1;

        /**
         * Null until withTitle, withSubtitle or withFooter sets them; apply() copies whatever is
         * here, null included.
         */
        private String titleText;
        private String subtitleText;
        private String footerText;

        /**
         * All false by default. withShowDivider, withShowIcon and withShowTitle exist, but
         * showSubtitle and showShadow have no with-method.
         */
        private boolean showDivider;
        private boolean showIcon;
        private boolean showTitle;
        private boolean showSubtitle;
        private boolean showShadow;

        /**
         * Stay 0, because nothing in the Builder assigns titleGravity, titleSize, subtitleSize or
         * tabIndicatorColor, so apply() writes 0 for each.
         */
        private int titleGravity;
        private int titleSize;
        private int subtitleSize;
        private int tabIndicatorColor;

        private Drawable backgroundDrawable;
        private Drawable searchBackground;
        private Drawable homeIcon;
        private Drawable backIcon;
        private Drawable closeIcon;
        private Drawable searchIcon;
        private Drawable moreIcon;
        private Drawable refreshIcon;
        private Drawable settingsIcon;
        private Drawable helpIcon;
        private Drawable logoutIcon;
        private Drawable avatarDrawable;
        private Drawable cartIcon;
        private Drawable notifyIcon;
        private Drawable selectedIcon;
        private Drawable footerIcon;

        /**
         * Example of the default mode: builder().withToastColor(c).apply() in a fresh process
         * copies c and sets loaded, and a later builder().withToastColor(d).apply() leaves
         * toastColor at c. Calling withApplyOnBuild(false) beforehand makes that second call copy
         * d, along with every other Builder field.
         */
        public void apply() {
            // With applyOnBuild set, only the first call copies the values into the static config
            if (applyOnBuild) {
                if (!ThemeConfig.isLoaded()) {
                    applyAll();
                    // Set after applyAll returns, so the values are already in place when
                    // isLoaded() first reports true.
                    ThemeConfig.setLoaded(true);
                }
            } else {
                // This branch never touches loaded, so if the flag was never set, a later apply()
                // in the default mode still performs its one-time copy.
                applyAll();
            }
        }

        /**
         * Each with-method stores its argument unchanged and returns this Builder for chaining;
         * nothing reaches ThemeConfig until apply().
         */
        public Builder withTitle(String text) {
            this.titleText = text;
            return this;
        }

        public Builder withSubtitle(String text) {
            this.subtitleText = text;
            return this;
        }

        public Builder withFooter(String text) {
            this.footerText = text;
            return this;
        }

        public Builder withShowDivider(boolean enable) {
            this.showDivider = enable;
            return this;
        }

        public Builder withShowIcon(boolean enable) {
            this.showIcon = enable;
            return this;
        }

        public Builder withShowTitle(boolean enable) {
            this.showTitle = enable;
            return this;
        }

        /**
         * Any int is accepted, since every 32-bit value is a valid packed ARGB color.
         */
        public Builder withToastColor(int color) {
            this.toastColor = color;
            return this;
        }

        /**
         * Read by the next apply(). Turning it off after a first apply lets later apply() calls
         * overwrite the statics again, because the loaded check is then skipped.
         */
        public Builder withApplyOnBuild(boolean enable) {
            this.applyOnBuild = enable;
            return this;
        }

        public Builder withAnimationDelay(int delay) {
            this.animationDelay = delay;
            return this;
        }

        public Builder withTransitionDelay(int delay) {
            this.transitionDelay = delay;
            return this;
        }

        public Builder withTransitionDuration(int duration) {
            this.transitionDuration = duration;
            return this;
        }

        public Builder withAnimationDuration(int duration) {
            this.animationDuration = duration;
            return this;
        }

        /**
         * Stored as given; the value stays -1 if this is never called.
         */
        public Builder withRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        /**
         * Replaces only navStyle; primaryColor keeps the ResIds default the two share.
         */
        public Builder withNavStyle(int navStyle) {
            this.navStyle = navStyle;
            return this;
        }

        /**
         * tertiaryColor, which starts from the same ResIds field, is not changed by this.
         */
        public Builder withSecondaryColor(int color) {
            this.secondaryColor = color;
            return this;
        }

        public Builder withScrollLimit(int limit) {
            this.scrollLimit = limit;
            return this;
        }

        public Builder withScrollOffset(int offset) {
            this.scrollOffset = offset;
            return this;
        }

        /**
         * Private, so apply() is its only caller. It writes every field whether or not a
         * with-method touched it, so a caller cannot update one value without also resetting the
         * rest to this Builder's current values. Each setter is a plain assignment to its own
         * field, so the order of the calls does not change the outcome.
         */
        private void applyAll() {
            ThemeConfig.setNavStyle(navStyle);
            ThemeConfig.setPrimaryColor(primaryColor);
            ThemeConfig.setMenuIcon(menuIcon);
            ThemeConfig.setSecondaryColor(secondaryColor);
            ThemeConfig.setTertiaryColor(tertiaryColor);
            ThemeConfig.setDividerColor(dividerColor);
            ThemeConfig.setIconPadding(iconPadding);
            ThemeConfig.setIndicatorHeight(indicatorHeight);
            ThemeConfig.setTextColor(textColor);
            ThemeConfig.setSubtextColor(subtextColor);
            ThemeConfig.setIconColor(iconColor);
            ThemeConfig.setAccentHex(accentHex);
            ThemeConfig.setButtonColor(buttonColor);
            ThemeConfig.setLinkColor(linkColor);
            ThemeConfig.setHintColor(hintColor);
            ThemeConfig.setCornerRadius(cornerRadius);
            ThemeConfig.setElevation(elevation);
            ThemeConfig.setPaddingStart(paddingStart);
            ThemeConfig.setPaddingEnd(paddingEnd);
            ThemeConfig.setPaddingTop(paddingTop);
            ThemeConfig.setPaddingBottom(paddingBottom);
            ThemeConfig.setCardInset(cardInset);
            ThemeConfig.setTitleText(titleText);
            ThemeConfig.setSubtitleText(subtitleText);
            ThemeConfig.setFooterText(footerText);
            ThemeConfig.setTitleSize(titleSize);
            ThemeConfig.setSubtitleSize(subtitleSize);
            ThemeConfig.setTabIndicatorColor(tabIndicatorColor);
            ThemeConfig.setAnimateEnabled(animateEnabled);
            ThemeConfig.setStrokeColor(strokeColor);
            ThemeConfig.setBackgroundDrawable(backgroundDrawable);
            ThemeConfig.setBackgroundColor(backgroundColor);
            ThemeConfig.setRippleColor(rippleColor);
            ThemeConfig.setShadowColor(shadowColor);
            ThemeConfig.setTextHighlight(textHighlight);
            ThemeConfig.setSelectionColor(selectionColor);
            ThemeConfig.setSurfaceColor(surfaceColor);
            ThemeConfig.setOverlayColor(overlayColor);
            ThemeConfig.setToastColor(toastColor);
            ThemeConfig.setColumnCount(gridSpacing);
            ThemeConfig.setRowCount(rowCount);
            ThemeConfig.setGridSpacing(columnCount);
            ThemeConfig.setListSpacing(listSpacing);
            ThemeConfig.setMaxItems(maxItems);
            ThemeConfig.setMinItems(minItems);
            ThemeConfig.setShowTitle(showTitle);
            ThemeConfig.setShowSubtitle(showSubtitle);
            ThemeConfig.setShowIcon(showIcon);
            ThemeConfig.setShowDivider(showDivider);
            ThemeConfig.setShowShadow(showShadow);
            ThemeConfig.setScrollOffset(scrollOffset);
            ThemeConfig.setScrollLimit(scrollLimit);
            ThemeConfig.setTitleGravity(titleGravity);
            ThemeConfig.setHomeIcon(homeIcon);
            ThemeConfig.setMenuIcon(menuIcon);
            ThemeConfig.setBackIcon(backIcon);
            ThemeConfig.setCloseIcon(closeIcon);
            ThemeConfig.setSearchIcon(searchIcon);
            ThemeConfig.setMoreIcon(moreIcon);
            ThemeConfig.setRefreshIcon(refreshIcon);
            ThemeConfig.setSettingsIcon(settingsIcon);
            ThemeConfig.setHelpIcon(helpIcon);
            ThemeConfig.setLogoutIcon(logoutIcon);
            ThemeConfig.setAvatarDrawable(avatarDrawable);
            ThemeConfig.setCartIcon(cartIcon);
            ThemeConfig.setNotifyIcon(notifyIcon);
            ThemeConfig.setSearchBackground(searchBackground);
            ThemeConfig.setSelectedIcon(selectedIcon);
            ThemeConfig.setFooterIcon(footerIcon);
            ThemeConfig.setAnimateIcons(animateIcons);
            ThemeConfig.setRotation(rotation);
            ThemeConfig.setAnimationDuration(animationDuration);
            ThemeConfig.setAnimationDelay(animationDelay);
            ThemeConfig.setTransitionDuration(transitionDuration);
            ThemeConfig.setTransitionDelay(transitionDelay);
        }
    }

    /* =========================
       ACCESSORS (NO SETTERS)
       ========================= */

    public static int getTitleGravity() {
        // Every getter returns its static as stored: the initializer default until the first
        // apply(), then the value copied from the Builder. No getter triggers apply() itself.
        return titleGravity;
    }

    public static int getTabIndicatorColor() {
        return tabIndicatorColor;
    }

    public static int getPrimaryColor() {
        return primaryColor;
    }

    public static int getSecondaryColor() {
        return secondaryColor;
    }

    public static int getMaxItems() {
        return maxItems;
    }

    public static int getMinItems() {
        return minItems;
    }

    public static int getRowCount() {
        return rowCount;
    }

    public static int getColumnCount() {
        return columnCount;
    }

    public static int getButtonColor() {
        return buttonColor;
    }

    public static int getHintColor() {
        return hintColor;
    }

    public static int getLinkColor() {
        return linkColor;
    }

    public static int getTextColor() {
        return textColor;
    }

    public static int getSubtextColor() {
        return subtextColor;
    }

    public static int getDividerColor() {
        return dividerColor;
    }

    public static int getScrollOffset() {
        return scrollOffset;
    }

    public static int getScrollLimit() {
        return scrollLimit;
    }

    public static int getTertiaryColor() {
        return tertiaryColor;
    }

    public static int getAnimationDelay() {
        // -1 unless withAnimationDelay set a value before apply(); the same holds for the other
        // timing getters and getRotation.
        return animationDelay;
    }

    public static int getAnimationDuration() {
        return animationDuration;
    }

    public static int getTransitionDelay() {
        return transitionDelay;
    }

    public static int getTransitionDuration() {
        return transitionDuration;
    }

    public static int getStrokeColor() {
        return strokeColor;
    }

    public static int getIconPadding() {
        return iconPadding;
    }

    public static int getIndicatorHeight() {
        return indicatorHeight;
    }

    public static int getTextHighlight() {
        return textHighlight;
    }

    public static int getIconColor() {
        return iconColor;
    }

    public static int getShadowColor() {
        return shadowColor;
    }

    public static int getRippleColor() {
        return rippleColor;
    }

    public static int getBackgroundColor() {
        return backgroundColor;
    }

    public static boolean getAnimateEnabled() {
        return animateEnabled;
    }

    public static Drawable getBackgroundDrawable() {
        // Null unless code in this package calls setBackgroundDrawable with a non-null value,
        // since the Builder only ever passes null.
        return backgroundDrawable;
    }

    public static String getTitleText() {
        // Null until apply() copies a title given to withTitle.
        return titleText;
    }

    public static String getSubtitleText() {
        return subtitleText;
    }

    public static String getFooterText() {
        return footerText;
    }

    public static boolean getShowDivider() {
        return showDivider;
    }

    public static boolean getShowIcon() {
        return showIcon;
    }

    public static int getToastColor() {
        return toastColor;
    }

    public static boolean getShowShadow() {
        return showShadow;
    }

    public static boolean getAnimateIcons() {
        return animateIcons;
    }

    public static int getRotation() {
        return rotation;
    }

    public static String getAccentHex() {
        // Returns the string form, not a color int; callers needing an int can convert it with
        // android.graphics.Color.parseColor.
        return accentHex;
    }

    public static boolean getShowSubtitle() {
        return showSubtitle;
    }


    public static int getSubtitleSize() {
        return subtitleSize;
    }

    public static int getTitleSize() {
        return titleSize;
    }

    public static int getNavStyle() {
        return navStyle;
    }

    public static Drawable getMenuIcon() {
        // Null for the same reason as the other Drawable getters: the Builder has no way to supply
        // one.
        return menuIcon;
    }

    public static Drawable getHomeIcon() {
        return homeIcon;
    }

    public static Drawable getBackIcon() {
        return backIcon;
    }

    public static Drawable getCloseIcon() {
        return closeIcon;
    }

    public static Drawable getSearchIcon() {
        return searchIcon;
    }

    public static Drawable getMoreIcon() {
        return moreIcon;
    }

    public static Drawable getRefreshIcon() {
        return refreshIcon;
    }

    public static Drawable getSettingsIcon() {
        return settingsIcon;
    }

    public static Drawable getHelpIcon() {
        return helpIcon;
    }

    public static Drawable getLogoutIcon() {
        return logoutIcon;
    }

    /**
     * Static defaults, evaluated once in textual order during ThemeConfig class initialization.
     * The ResIds values they read are fixed at that moment, independent of any later Builder.
     */
    private static int primaryColor = ResIds.menuIconMainBack;
    private static int secondaryColor = ResIds.menuIconMainCart;
    private static int tertiaryColor = ResIds.menuIconMainCart;
    private static int dividerColor = ResIds.menuIconMainPrev;
    private static int iconPadding;
    private static int indicatorHeight = ResIds.menuIconAppLogoMain;

    /**
     * Starts from menuIconMainHome, unlike the Builder's textColor, so the first apply() changes
     * it.
     */
    private static int textColor = ResIds.menuIconMainHome;
    private static int subtextColor = ResIds.menuIconAppLogoMainB;
    private static int iconColor = ResIds.menuIconMainNext;

    private static String accentHex = "#FF5722"; // Deep Orange
    private static int buttonColor = ResIds.menuIconMainHome;
    /**
     * Same textual-order rule as in the Builder: both lines copy buttonColor's initial value.
     */
    private static int linkColor = buttonColor;
    private static int hintColor = linkColor;

    private static int cornerRadius = ResIds.roundRadius;
    private static int elevation = ResIds.shadow;
    private static int paddingStart = ResIds.baseDp;
    private static int paddingEnd = ResIds.sizeSmall;
    private static int paddingTop = ResIds.marginLarge;
    private static int paddingBottom = ResIds.marginMedium;
    private static int cardInset = ResIds.marginHuge;

    private static boolean animateEnabled = true;
    private static int strokeColor = android.graphics.Color.WHITE;
    private static int backgroundColor = 0xFF232324;
    private static int rippleColor = 0xFFFFFFFF;
    private static int shadowColor = 0xFFFFFFFF;
    private static int textHighlight = 0xFFFFFFFF;

    private static int selectionColor = 0xFF323233;
    private static int surfaceColor = ResIds.rootSurface;
    private static int overlayColor = ResIds.toastBgBright;
    /**
     * This value is kept only until the first apply(), which writes the Builder's toastColor,
     * 0xFFFF5722 by default.
     */
    private static int toastColor = 0xFFFF5722;

    private static int gridSpacing = 0;
    private static int rowCount = 0;
    private static int columnCount = 0;
    private static int listSpacing = 0;

    private static int maxItems = 10;
    private static int minItems = 5;
    private static int scrollOffset = 0;
    private static int scrollLimit = 0;

    private static boolean animateIcons = true;
    private static boolean applyOnBuild = true;
    /**
     * Only apply() sets it in this class, and only to true, so the default-mode copy happens at
     * most once while this class stays loaded.
     */
    private static boolean loaded = false;

    private static int rotation = -1;
    private static int animationDuration = -1;
    private static int animationDelay = -1;
    private static int transitionDuration = -1;
    private static int transitionDelay = -1;

    private static String titleText;
    private static String subtitleText;
    private static String footerText;

    private static boolean showDivider;
    private static boolean showIcon;
    private static boolean showTitle;
    private static boolean showSubtitle;
    private static boolean showShadow;

    private static int titleGravity;
    private static int titleSize;
    private static int subtitleSize;
    private static int tabIndicatorColor;

    private static Drawable backgroundDrawable;
    private static Drawable searchBackground;

    private static Drawable homeIcon;
    private static Drawable menuIcon;
    private static Drawable backIcon;
    private static Drawable closeIcon;
    private static Drawable searchIcon;
    private static Drawable moreIcon;
    private static Drawable refreshIcon;
    private static Drawable settingsIcon;
    private static Drawable helpIcon;
    private static Drawable logoutIcon;
    private static Drawable cartIcon;
    private static Drawable notifyIcon;

    /**
     * Created lazily by builder() and then reused. Nothing here resets it, so the first Builder's
     * construction fixes its ResIds-based defaults.
     */
    private static Builder builderInstance;
    private static int navStyle = ResIds.menuIconMainBack;

    private static Drawable selectedIcon;
    private static Drawable footerIcon;
    private static Drawable avatarDrawable;

    /* =========================
       SETTERS (BUILDER ONLY)
       ========================= */

    static void setSurfaceColor(int surfaceColor) {
        // Setters are package-private, so code in app.theme, such as Builder.applyAll, can call
        // them. Each stores its argument as given; the Drawable setters keep the same object
        // reference, not a copy.
        ThemeConfig.surfaceColor = surfaceColor;
    }

    static void setFooterIcon(Drawable footerIcon) {
        ThemeConfig.footerIcon = footerIcon;
    }

    static void setAvatarDrawable(Drawable avatarDrawable) {
        ThemeConfig.avatarDrawable = avatarDrawable;
    }

    static void setSelectedIcon(Drawable selectedIcon) {
        ThemeConfig.selectedIcon = selectedIcon;
    }

    static void setTabIndicatorColor(int color) {
        ThemeConfig.tabIndicatorColor = color;
    }

    static void setIconPadding(int padding) {
        ThemeConfig.iconPadding = padding;
    }


    static void setAnimateIcons(boolean enable) {
        ThemeConfig.animateIcons = enable;
    }

    static void setRotation(int rotate) {
        ThemeConfig.rotation = rotate;
    }

    static void setAnimationDuration(int duration) {
        ThemeConfig.animationDuration = duration;
    }

    static void setAnimationDelay(int delay) {

        ThemeConfig.animationDelay = delay;
    }

    static void setTransitionDuration(int duration) {
        ThemeConfig.transitionDuration = duration;
    }

    static void setTransitionDelay(int delay) {
        ThemeConfig.transitionDelay = delay;
    }

    static void setPrimaryColor(int color) {
        ThemeConfig.primaryColor = color;
    }

    static void setSecondaryColor(int color) {
        ThemeConfig.secondaryColor = color;
    }

    static void setTertiaryColor(int color) {
        ThemeConfig.tertiaryColor = color;
    }

    static void setDividerColor(int color) {
        ThemeConfig.dividerColor = color;
    }

    static void setTextColor(int color) {
        ThemeConfig.textColor = color;
    }

    static void setSubtextColor(int color) {
        ThemeConfig.subtextColor = color;
    }

    static void setIconColor(int color) {
        ThemeConfig.iconColor = color;
    }

    /**
     * The string is stored without parsing, so a malformed value only shows up where a caller
     * converts it.
     */
    static void setAccentHex(String hex) {
        ThemeConfig.accentHex = hex;
    }

    static void setButtonColor(int color) {
        ThemeConfig.buttonColor = color;
    }

    static void setLinkColor(int color) {
        ThemeConfig.linkColor = color;
    }

    static void setHintColor(int color) {
        ThemeConfig.hintColor = color;
    }

    static void setCornerRadius(int radius) {
        ThemeConfig.cornerRadius = radius;
    }

    static void setElevation(int elevationDp) {
        ThemeConfig.elevation = elevationDp;
    }

    static void setPaddingStart(int padding) {
        ThemeConfig.paddingStart = padding;
    }

    static void setPaddingEnd(int padding) {
        ThemeConfig.paddingEnd = padding;
    }

    static void setPaddingTop(int padding) {
        ThemeConfig.paddingTop = padding;
    }

    static void setPaddingBottom(int padding) {
        ThemeConfig.paddingBottom = padding;
    }

    static void setCardInset(int inset) {
        ThemeConfig.cardInset = inset;
    }

    static void setAnimateEnabled(boolean enabled) {
        ThemeConfig.animateEnabled = enabled;
    }

    static void setStrokeColor(int color) {
        ThemeConfig.strokeColor = color;
    }

    static void setBackgroundDrawable(Drawable drawable) {
        ThemeConfig.backgroundDrawable = drawable;
    }

    static void setBackgroundColor(int color) {
        ThemeConfig.backgroundColor = color;
    }

    static void setRippleColor(int color) {
        ThemeConfig.rippleColor = color;
    }

    static void setShadowColor(int color) {
        ThemeConfig.shadowColor = color;
    }

    static void setTextHighlight(int color) {
        ThemeConfig.textHighlight = color;
    }

    static void setSelectionColor(int color) {
        ThemeConfig.selectionColor = color;
    }

    static void setOverlayColor(int color) {
        ThemeConfig.overlayColor = color;
    }

    static void setToastColor(int color) {
        ThemeConfig.toastColor = color;
    }

    static void setGridSpacing(int spacing) {
        ThemeConfig.gridSpacing = spacing;
    }

    static void setListSpacing(int spacing) {
        ThemeConfig.listSpacing = spacing;
    }

    static void setTitleSize(int size) {
        ThemeConfig.titleSize = size;
    }

    static void setSubtitleSize(int size) {
        ThemeConfig.subtitleSize = size;
    }

    static void setTitleText(String text) {
        ThemeConfig.titleText = text;
    }

    static void setSubtitleText(String text) {
        ThemeConfig.subtitleText = text;
    }

    static void setFooterText(String text) {
        ThemeConfig.footerText = text;
    }

    static void setShowDivider(boolean enable) {
        ThemeConfig.showDivider = enable;
    }

    static void setShowIcon(boolean enable) {
        ThemeConfig.showIcon = enable;
    }

    static void setShowTitle(boolean enable) {
        ThemeConfig.showTitle = enable;
    }

    static void setShowSubtitle(boolean enable) {
        ThemeConfig.showSubtitle = enable;
    }


    static void setMaxItems(int count) {
        ThemeConfig.maxItems = count;
    }

    static void setMinItems(int count) {
        ThemeConfig.minItems = count;
    }

    static void setIndicatorHeight(int height) {
        ThemeConfig.indicatorHeight = height;
    }

    static void setTitleGravity(int gravity) {
        ThemeConfig.titleGravity = gravity;
    }

    static void setScrollOffset(int offset) {
        ThemeConfig.scrollOffset = offset;
    }

    static void setScrollLimit(int limit) {
        ThemeConfig.scrollLimit = limit;
    }

    static void setMenuIcon(Drawable icon) {
        ThemeConfig.menuIcon = icon;
    }

    static void setRowCount(int count) {
        ThemeConfig.rowCount = count;
    }

    static void setColumnCount(int count) {
        ThemeConfig.columnCount = count;
    }

    static void setNavStyle(int style) {
        ThemeConfig.navStyle = style;
    }

    static void setLoaded(boolean loaded) {
        // Called only from apply() here. Passing false would let the default mode copy the Builder
        // again on the next apply().
        ThemeConfig.loaded = loaded;
    }

    static boolean isLoaded() {
        // Package-private, so code outside app.theme cannot see whether the one-time apply() has
        // run.
        return loaded;
    }

    static void setShowShadow(boolean show) {
        ThemeConfig.showShadow = show;
    }

    static void setSearchIcon(Drawable icon) {
        ThemeConfig.searchIcon = icon;
    }

    static void setSearchBackground(Drawable bg) {
        ThemeConfig.searchBackground = bg;
    }

    static void setHomeIcon(Drawable icon) {
        ThemeConfig.homeIcon = icon;
    }

    static void setBackIcon(Drawable icon) {
        ThemeConfig.backIcon = icon;
    }

    static void setCloseIcon(Drawable icon) {
        ThemeConfig.closeIcon = icon;
    }

    static void setMoreIcon(Drawable icon) {
        ThemeConfig.moreIcon = icon;
    }

    static void setRefreshIcon(Drawable icon) {
        ThemeConfig.refreshIcon = icon;
    }

    static void setSettingsIcon(Drawable icon) {
        ThemeConfig.settingsIcon = icon;
    }

    static void setHelpIcon(Drawable icon) {
        ThemeConfig.helpIcon = icon;
    }

    static void setLogoutIcon(Drawable icon) {
        ThemeConfig.logoutIcon = icon;
    }

    static void setCartIcon(Drawable icon) {
        ThemeConfig.cartIcon = icon;
    }

    static void setNotifyIcon(Drawable icon) {
        ThemeConfig.notifyIcon = icon;
    }

    /**
     * Creates the Builder on the first call and returns that same instance afterwards. With-values
     * set by one caller therefore remain for the next, while in the default mode a second apply()
     * has no effect anyway.
     */
    public static Builder builder() {
        if (builderInstance == null) {
            builderInstance = new Builder();
        }
        return builderInstance;
    }
}
