// Stand-in for the maker's native FTP file sync React Native package: an empty package, no native modules.
package com.fennovel.ftpapi.manager;

import com.facebook.react.ReactPackage;

public class FTPSyncFilePackage implements ReactPackage {
}
