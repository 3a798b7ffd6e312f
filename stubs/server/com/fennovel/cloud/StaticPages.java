// Part of the replacement for the vendor's cloud service (the real one cannot be had): the web pages the app
// opens (agreement, privacy, introduction, circle, banner links) as small pages titled by their name, and the
// banner pictures as small generated PNGs, under static/. The share page (share.html?data=CODE) links to the
// app's deep link fcircle://app/main?data=CODE, which opens the shared device in the app.
package com.fennovel.cloud;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class StaticPages {
    static void install(CloudServer s) {
        s.page("static/", new Endpoint() {
            @Override
            public Object handle(Call c) {
                String path = c.exchange.getRequestURI().getPath();
                String name = path.substring(path.lastIndexOf('/') + 1);
                if (name.endsWith(".html")) {
                    String title = name.substring(0, name.length() - 5);
                    String link = "";
                    if (title.equals("share") && c.param("data") != null) {
                        link = "<a href=\"fcircle://app/main?data=" + c.param("data") + "\">Open in the app</a>";
                    }
                    String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                            + "</title></head><body><h1>" + title + "</h1>" + link + "</body></html>";
                    return new CloudServer.Raw("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                }
                if (name.endsWith(".png")) {
                    return new CloudServer.Raw("image/png", picture(name.substring(0, name.length() - 4),
                            0xFF000000 | name.hashCode() & 0x7F7F7F));
                }
                return null;
            }
        });
    }

    /** A small PNG showing the text in black (or white on a dark background). */
    static byte[] picture(String text, int argb) {
        BufferedImage image = new BufferedImage(20 + 18 * text.length(), 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(argb));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor((argb & 0x808080) == 0 ? Color.WHITE : Color.BLACK);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        g.drawString(text, 10, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
