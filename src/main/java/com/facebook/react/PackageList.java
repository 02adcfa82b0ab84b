package com.facebook.react;

import com.prirovia.android.loans.ScLoanPackage;
import com.prirovia.android.misarix.MisaRixPackage;
import java.util.ArrayList;

/**
 * The React Native packages that are linked automatically. React Native's autolinking writes this
 * class in the app's build; the SDK parts' packages join it here.
 */
public class PackageList {
  public PackageList(ReactNativeHost reactNativeHost) {}

  public ArrayList<ReactPackage> getPackages() {
    ArrayList<ReactPackage> packages = new ArrayList<>();
    packages.add(new ScLoanPackage());
    packages.add(new com.prirovia.android.PriroviaGateway.PriroviaGatewayPackage());
    packages.add(new MisaRixPackage());
    return packages;
  }
}
