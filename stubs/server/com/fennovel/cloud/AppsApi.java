// Part of the replacement for the vendor's cloud service (the real one cannot be had): the small apps' zips at
// the "zip" path of each app in the seed data (apps/<appId>.zip), built in memory. Every zip holds app.json
// (launch_path, navigationBarTextStyle, navigationBarBackgroundColor; an RN app, appType 2, also
// reactNativeModuleName "App<appId>"); an H5 app adds index.html, an RN app its bundle main.android.jsbundle.
// An unknown path is a 404.
package com.fennovel.cloud;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AppsApi {
    static void install(CloudServer s) {
        s.page("apps/", new Endpoint() {
            @Override
            public Object handle(Call c) {
                String path = c.exchange.getRequestURI().getPath().substring(1);
                for (CloudState.App a : c.state().apps) {
                    if (path.equals(a.zip)) {
                        return new CloudServer.Raw("application/zip", zip(a));
                    }
                }
                return null;
            }
        });
    }

    static byte[] zip(CloudState.App a) {
        String title = "Small app " + a.appId + " " + a.releaseVersion;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            if (a.appType == 2) {
                put(zip, "app.json", "{\"launch_path\":\"main\",\"reactNativeModuleName\":\"App" + a.appId
                        + "\",\"navigationBarTextStyle\":\"white\",\"navigationBarBackgroundColor\":\"#1E88E5\"}");
                put(zip, "main.android.jsbundle", "// " + title + "\nAppRegistry.registerComponent(\"App" + a.appId
                        + "\");\n");
            } else {
                put(zip, "app.json", "{\"launch_path\":\"index.html\",\"navigationBarTextStyle\":\"black\","
                        + "\"navigationBarBackgroundColor\":\"#FFFFFF\"}");
                put(zip, "index.html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                        + "</title></head><body><h1>" + title + "</h1></body></html>");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }
}
