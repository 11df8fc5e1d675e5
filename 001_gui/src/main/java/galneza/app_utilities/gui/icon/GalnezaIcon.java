/*
 * Lists the bundled icon images as constants, each holding one resource path, and loads them on
 * demand through ImageLoader with the constant as context. load gives the icon at its stored size
 * or scaled to a Dimension, and loadAsLabel wraps that result in a JLabel. A failed load yields
 * null rather than an exception, so each caller checks the result. Nothing is cached, so every
 * call reads and decodes the file again.
 */
package galneza.app_utilities.gui.icon;

import java.awt.Dimension;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import galneza.app_utilities.gui.ImageLoader;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Each path is resolved by ImageLoader as a classpath resource relative to this enum's package,
 * because the constant itself is passed as the context. A path such as "galneza/black/add.png" must
 * therefore sit in a galneza/black folder beside this class. Inside a jar the lookup is case
 * sensitive, so names like "Mimic.png" must match exactly. Not every icon exists in every colour:
 * each colour folder holds its own set, and the constant names do not derive the path.
 */
public enum GalnezaIcon {

    // galneza
    GALNEZA_LOGO("galneza/galneza_logo.png"),
    /**
     * Logo files sit directly in the galneza folder rather than in a colour subfolder.
     */
    GALNEZA_LOGO_WHITE("galneza/galneza_logo_white.png"),
    GALNEZA_LOGO_ICON("galneza/galneza_logo_icon.png"),
    // black - galneza
    ADD_BLACK("galneza/black/add.png"),
    /**
     * The constant name drops the _ios suffix of the file name, so searching by constant name will
     * not find the file.
     */
    ARROW_BACK_BLACK("galneza/black/arrow_back_ios.png"),
    ARROW_FORWARD_BLACK("galneza/black/arrow_forward_ios.png"),
    BOOKMARK_BLACK("galneza/black/bookmark.png"),
    CLOSE_BLACK("galneza/black/close.png"),
    /**
     * CONTENT maps to content_copy.png; constant names here are often shortened, so go by the path
     * when locating a file.
     */
    CONTENT_BLACK("galneza/black/content_copy.png"),
    CROP_FREE_BLACK("galneza/black/crop_free.png"),
    DELETE_BLACK("galneza/black/delete.png"),
    DONE_BLACK("galneza/black/done.png"),
    EDIT_BLACK("galneza/black/edit.png"),
    /**
     * Each pixel size in a name is its own file and constant; any other size comes from load with
     * a Dimension, which rescales the image.
     */
    EXPORT_ALL_BLACK_24PX("galneza/black/export_all_black_24px.png"),
    EXPORT_BLACK_24PX("galneza/black/export_black_24px.png"),
    FAST_FORWARD_BLACK("galneza/black/fast_forward.png"),
    FAST_REWIND_BLACK("galneza/black/fast_rewind.png"),
    FILE_DOWNLOAD_BLACK("galneza/black/file_download.png"),
    GRID_VIEW_BLACK("galneza/black/grid_view.png"),
    HANDYMAN_BLACK("galneza/black/handyman.png"),
    HARDWARE_BLACK("galneza/black/hardware.png"),
    HOME_BLACK("galneza/black/home.png"),
    IMPORT_BLACK_24PX("galneza/black/import_black_24px.png"),
    /**
     * Shortened name: the file is library_books.png.
     */
    LIBRARY_BLACK("galneza/black/library_books.png"),
    LOCK_BLACK_24PX("galneza/black/lock_black_24px.png"),
    MIMIC_BLACK("galneza/black/Mimic.png"),
    NOTE_ADD_BLACK("galneza/black/note_add.png"),
    /**
     * Shortened name: the file is notification_important.png.
     */
    NOTIFICATION_BLACK("galneza/black/notification_important.png"),
    OPEN_WITH_BLACK("galneza/black/open_with.png"),
    /**
     * The -2 in play_arrow-2.png is part of the file name and must be kept.
     */
    PLAY_ARROW_BLACK("galneza/black/play_arrow-2.png"),
    PLAY_CIRCLE_BLACK("galneza/black/play_circle.png"),
    PRECISION_MANUFACTURING_BLACK("galneza/black/precision_manufacturing.png"),
    PUBLIC_BLACK("galneza/black/public.png"),
    /**
     * Shortened name: the file is radio_button_checked.png.
     */
    RADIO_BUTTON_BLACK("galneza/black/radio_button_checked.png"),
    RECORDING_STOP_BLACK_24PX("galneza/black/recording_stop_black_24px.png"),
    /**
     * A separate file from the 24px entry above; the two are not scaled from each other.
     */
    RECORDING_STOP_BLACK_84PX("galneza/black/recording_stop_black_84px.png"),
    REDO_BLACK("galneza/black/redo.png"),
    REMOVE_BLACK("galneza/black/remove.png"),
    RESET_BLACK_24PX("galneza/black/reset_black_24px.png"),
    RESET_BLACK_48PX("galneza/black/reset_black_48px.png"),
    SAVE_BLACK("galneza/black/save.png"),
    SCALE_PLAY_ARROW_BLACK_24PX("galneza/black/scale_play_arrow_black_24px.png"),
    SETTINGS_BLACK("galneza/black/settings.png"),
    SETTINGS_INPUT_COMPONENT_BLACK("galneza/black/settings_input_component.png"),
    SETTOP_COMPONENT_BLACK("galneza/black/settop_component.png"),
    SET_WAYPOINT_BLACK_24PX("galneza/black/set_waypoint_black_24px.png"),
    SPEED_BLACK("galneza/black/speed.png"),
    STADIA_CONTROLLER_BLACK("galneza/black/stadia_controller.png"),
    TOGGLE_OFF_BLACK("galneza/black/toggle_off.png"),
    TOGGLE_ON_BLACK("galneza/black/toggle_on.png"),
    TRACK_CHANGES_BLACK("galneza/black/track_changes.png"),
    TRENDING_FLAT_BLACK("galneza/black/trending_flat.png"),
    TUNE_BLACK("galneza/black/tune.png"),
    UNDO_BLACK("galneza/black/undo.png"),
    UNLOCK_BLACK_24PX("galneza/black/unlock_black_24px.png"),
    UNLOCK_BLACK_48PX("galneza/black/unlock_black_48px.png"),
    VIEW_LIST_BLACK("galneza/black/view_list.png"),
    /**
     * Declaration order sets ordinal() and values() order, so inserting or moving constants, as
     * with these two placed after VIEW_LIST, changes the ordinal of every later constant.
     */
    CHECK_CIRCLE_ON_BLACK("galneza/black/check_circle_on.png"),
    CHECK_CIRCLE_OFF_BLACK("galneza/black/check_circle_off.png"),

    // white - galneza
    ADD_WHITE("galneza/white/add.png"),
    ARROW_BACK_WHITE("galneza/white/arrow_back_ios.png"),
    ARROW_FORWARD_WHITE("galneza/white/arrow_forward_ios.png"),
    BOOKMARK_WHITE("galneza/white/bookmark.png"),
    CLOSE_WHITE("galneza/white/close.png"),
    CONTENT_WHITE("galneza/white/content_copy.png"),
    CROP_FREE_WHITE("galneza/white/crop_free.png"),
    DELETE_WHITE("galneza/white/delete.png"),
    EDIT_WHITE("galneza/white/edit.png"),
    FAST_FORWARD_WHITE("galneza/white/fast_forward.png"),
    FILE_DOWNLOAD_WHITE("galneza/white/file_download.png"),
    /**
     * Among the colour sets, file_upload.png is listed only in white.
     */
    FILE_UPLOAD_WHITE("galneza/white/file_upload.png"),
    HANDYMAN_WHITE("galneza/white/handyman.png"),
    HARDWARE_WHITE("galneza/white/hardware.png"),
    HOME_WHITE("galneza/white/home.png"),
    LIBRARY_WHITE("galneza/white/library_books.png"),
    MIMIC_WHITE("galneza/white/Mimic.png"),
    NOTE_ADD_WHITE("galneza/white/note_add.png"),
    NOTIFICATION_WHITE("galneza/white/notification_important.png"),
    OPEN_WITH_WHITE("galneza/white/open_with.png"),
    PLAY_ARROW_WHITE("galneza/white/play_arrow-2.png"),
    PLAY_CIRCLE_WHITE("galneza/white/play_circle.png"),
    PRECISION_MANUFACTURING_WHITE("galneza/white/precision_manufacturing.png"),
    PUBLIC_WHITE("galneza/white/public.png"),
    RADIO_BUTTON_WHITE("galneza/white/radio_button_checked.png"),
    REDO_WHITE("galneza/white/redo.png"),
    REMOVE_WHITE("galneza/white/remove.png"),
    /**
     * refresh.png is likewise declared only in the white set.
     */
    REFRESH_WHITE("galneza/white/refresh.png"),
    SAVE_WHITE("galneza/white/save.png"),
    SETTINGS_WHITE("galneza/white/settings.png"),
    SETTINGS_INPUT_COMPONENT_WHITE("galneza/white/settings_input_component.png"),
    SETTOP_COMPONENT_WHITE("galneza/white/settop_component.png"),
    /**
     * Unlike its neighbours this name carries no colour suffix, yet the path points into the white
     * folder.
     */
    SLOW_MOTION_VIDEO("galneza/white/slow_motion_video.png"),
    SPEED_WHITE("galneza/white/speed.png"),
    STADIA_CONTROLLER_WHITE("galneza/white/stadia_controller.png"),
    TOGGLE_OFF_WHITE("galneza/white/toggle_off.png"),
    TOGGLE_ON_WHITE("galneza/white/toggle_on.png"),
    TRACK_CHANGES_WHITE("galneza/white/track_changes.png"),
    TRENDING_FLAT_WHITE("galneza/white/trending_flat.png"),
    TUNE_WHITE("galneza/white/tune.png"),
    UNDO_WHITE("galneza/white/undo.png"),
    /**
     * The white set lists only the on state of check_circle; no off variant is declared for it.
     */
    CHECK_CIRCLE_ON_WHITE("galneza/white/check_circle_on.png"),

    // grey - galneza
    ADD_GREY("galneza/grey/add.png"),
    /**
     * Grey follows the black naming but covers a smaller set of files.
     */
    ARROW_BACK_GREY("galneza/grey/arrow_back_ios.png"),
    ARROW_FORWARD_GREY("galneza/grey/arrow_forward_ios.png"),
    BOOKMARK_GREY("galneza/grey/bookmark.png"),
    CLOSE_GREY("galneza/grey/close.png"),
    CONTENT_GREY("galneza/grey/content_copy.png"),
    DELETE_GREY("galneza/grey/delete.png"),
    EDIT_GREY("galneza/grey/edit.png"),
    FAST_FORWARD_GREY("galneza/grey/fast_forward.png"),
    FILE_DOWNLOAD_GREY("galneza/grey/file_download.png"),
    GRID_VIEW_GREY("galneza/grey/grid_view.png"),
    HANDYMAN_GREY("galneza/grey/handyman.png"),
    HOME_GREY("galneza/grey/home.png"),
    MIMIC_GREY("galneza/grey/Mimic.png"),
    NOTIFICATION_GREY("galneza/grey/notification_important.png"),
    OPEN_WITH_GREY("galneza/grey/open_with.png"),
    PLAY_ARROW_GREY("galneza/grey/play_arrow-2.png"),
    PLAY_CIRCLE_GREY("galneza/grey/play_circle.png"),
    PRECISION_MANUFACTURING_GREY("galneza/grey/precision_manufacturing.png"),
    RADIO_BUTTON_GREY("galneza/grey/radio_button_checked.png"),
    REDO_GREY("galneza/grey/redo.png"),
    SETTINGS_GREY("galneza/grey/settings.png"),
    SETTINGS_INPUT_COMPONENT_GREY("galneza/grey/settings_input_component.png"),
    SPEED_GREY("galneza/grey/speed.png"),
    STADIA_CONTROLLER_GREY("galneza/grey/stadia_controller.png"),
    TOGGLE_OFF_GREY("galneza/grey/toggle_off.png"),
    TOGGLE_ON_GREY("galneza/grey/toggle_on.png"),
    TRENDING_FLAT_GREY("galneza/grey/trending_flat.png"),
    TUNE_GREY("galneza/grey/tune.png"),
    UNDO_GREY("galneza/grey/undo.png"),
    VIEW_LIST_GREY("galneza/grey/view_list.png"),
    CHECK_CIRCLE_ON_GREY("galneza/grey/check_circle_on.png"),
    CHECK_CIRCLE_OFF_GREY("galneza/grey/check_circle_off.png"),

    // blue - galneza
    ADD_BLUE("galneza/blue/add.png"),
    ARROW_BACK_BLUE("galneza/blue/arrow_back_ios.png"),
    ARROW_FORWARD_BLUE("galneza/blue/arrow_forward_ios.png"),
    BOOKMARK_BLUE("galneza/blue/bookmark.png"),
    CLOSE_BLUE("galneza/blue/close.png"),
    CONTENT_BLUE("galneza/blue/content_copy.png"),
    DELETE_BLUE("galneza/blue/delete.png"),
    EDIT_BLUE("galneza/blue/edit.png"),
    FAST_FORWARD_BLUE("galneza/blue/fast_forward.png"),

    /**
     * The blue set declares no file_download entry, so FILE_DOWNLOAD has no blue constant.
     */
    GRID_VIEW_BLUE("galneza/blue/grid_view.png"),
    HANDYMAN_BLUE("galneza/blue/handyman.png"),
    HOME_BLUE("galneza/blue/home.png"),
    MIMIC_BLUE("galneza/blue/Mimic.png"),
    NOTIFICATION_BLUE("galneza/blue/notification_important.png"),
    OPEN_WITH_BLUE("galneza/blue/open_with.png"),
    PLAY_ARROW_BLUE("galneza/blue/play_arrow-2.png"),
    PRECISION_MANUFACTURING_BLUE("galneza/blue/precision_manufacturing.png"),
    REDO_BLUE("galneza/blue/redo.png"),
    SETTINGS_BLUE("galneza/blue/settings.png"),
    SETTINGS_INPUT_COMPONENT_BLUE("galneza/blue/settings_input_component.png"),
    SPEED_BLUE("galneza/blue/speed.png"),
    STADIA_CONTROLLER_BLUE("galneza/blue/stadia_controller.png"),
    TOGGLE_OFF_BLUE("galneza/blue/toggle_off.png"),
    TOGGLE_ON_BLUE("galneza/blue/toggle_on.png"),
    TRENDING_FLAT_BLUE("galneza/blue/trending_flat.png"),
    TUNE_BLUE("galneza/blue/tune.png"),
    UNDO_BLUE("galneza/blue/undo.png"),
    VIEW_LIST_BLUE("galneza/blue/view_list.png"),
    CHECK_CIRCLE_ON_BLUE("galneza/blue/check_circle_on.png"),
    CHECK_CIRCLE_OFF_BLUE("galneza/blue/check_circle_off.png"),

    // colour - galneza
    RADIO_BUTTON_COLOUR("galneza/colour/radio_button_checked.png"),
    /**
     * Status icons in the colour folder use an _icon suffix in their file names.
     */
    SUCCESS_COLOUR("galneza/colour/success_icon.png"),
    ERROR_COLOUR("galneza/colour/error_icon.png"),

    // checkbox icons
    SWITCH_OFF_DISABLED("galneza/checkbox/switch_off_disabled.png"),
    /**
     * The checkbox folder holds the four combinations of switch state and enabled state.
     */
    SWITCH_OFF_ENABLED("galneza/checkbox/switch_off_enabled.png"),
    SWITCH_ON_DISABLED("galneza/checkbox/switch_on_disabled.png"),
    /**
     * The semicolon closes the constant list and must precede the field and constructor below.
     */
    SWITCH_ON_ENABLED("galneza/checkbox/switch_on_enabled.png");

    /**
     * Resource path relative to this enum's package, set once per constant and never changed.
     */
    private final String fileName;

    /**
     * Only stores the path; nothing is read until load is called, so a wrong path shows up later
     * as a null result.
     */
    @Contract(pure = true)
    GalnezaIcon(@NotNull String fileName) {
        this.fileName = fileName;
    }

    @Nullable
    public ImageIcon load() {
        // Any IOException, including a resource that cannot be found, is swallowed and reported as
        // null, so callers cannot tell an absent file from an unreadable one.
        try {
            return ImageLoader.load(this, fileName);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The image is read at full size and then scaled smoothly to the dimension's width and height;
     * aspect ratio is not kept, so 24x48 stretches a square icon.
     */
    @Nullable
    public ImageIcon load(@NotNull Dimension dimension) {
        try {
            return ImageLoader.load(this, fileName, dimension);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A null icon gives a null label instead of an empty JLabel, so the caller must check before
     * adding it to a container.
     */
    @Nullable
    public JLabel loadAsLabel() {
        ImageIcon icon = load();
        if (icon != null) { return new JLabel(icon); }
        return null;
    }

    /**
     * Same as above, but the label holds the icon scaled to the dimension.
     */
    @Nullable
    public JLabel loadAsLabel(@NotNull Dimension dimension) {
        ImageIcon icon = load(dimension);
        if (icon != null) { return new JLabel(icon); }
        return null;
    }

}
