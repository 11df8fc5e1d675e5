/*
 * Reads an image either from a filesystem path, when no context object is given, or as a classpath
 * resource resolved against the context object's class, and wraps it in an ImageIcon, optionally
 * scaled to a requested size. Both public load methods share one private reader that turns an
 * unresolved resource into an IOException.
 */
package galneza.app_utilities.gui;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ImageLoader extends ImageIcon {

    private static BufferedImage loadBufferedImage(@Nullable Object context, @NotNull String fileName) throws IOException {

        // With no context the name becomes a file URL, which is never null, so the check below
        // only catches resources that getResource cannot find.
        URL imageURL = context == null ? new File(fileName).toURI().toURL() : context.getClass().getResource(fileName);
        if (imageURL == null) {
            throw new IOException("Image with file name \"" + fileName + "\" not found");
        }
        return ImageIO.read(imageURL);

    }

    @NotNull
    public static ImageIcon load(@Nullable Object context, @NotNull String fileName) throws IOException {
        return new ImageIcon(loadBufferedImage(context, fileName));
    }

    @NotNull
    public static ImageIcon load(@Nullable Object context, @NotNull String fileName, @NotNull Dimension dimension) throws IOException {
        BufferedImage image = loadBufferedImage(context, fileName);
        Image scaledImage = image.getScaledInstance(dimension.width, dimension.height, Image.SCALE_SMOOTH);
        return new ImageIcon(scaledImage);
    }

}
