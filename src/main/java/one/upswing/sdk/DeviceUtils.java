/*
 * Device helpers for the SDK: AES-GCM encryption with a base64 key, root detection, a readable
 * device name and the Android ID. The static flag smsPermissionGranted is shared state that
 * SmsReceiver checks before reading sent messages. isRooted asks RootBeer first and uses the su
 * lookup only when RootBeer finds nothing.
 */
package one.upswing.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import com.scottyab.rootbeer.RootBeer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DeviceUtils {
    public static boolean smsPermissionGranted = false;

    /**
     * The literal is split on commas with any surrounding whitespace trimmed, giving four entries
     * in a mutable static list built once at class load.
     */
    public static ArrayList<String> blockedHashes = new ArrayList<>(Arrays.asList("7d6ae6e1dbbe78de693e3ae6aa451c634d2f1b2ff9911b8073d87e002ac704e7,95d5595825c42f15985bc505300c47f8a5efcfad593d9116662af96b160a9766,797054f7ae1c591a346cb70ec81d7148a93ebd20373ad77bfbaa0213d99bc92a,9d7f88d5391175507147c65fbd3308ad2c4b04c4d2317e08dda9837065138352".split("\\s*,\\s*")));

    /**
     * The key text is base64-decoded to raw AES key bytes, which must be 16, 24 or 32 bytes or
     * init throws. The IV is used as given with a 128-bit tag, and GCM requires a fresh IV for
     * each message under one key. The result is base64 of ciphertext followed by the tag;
     * message.getBytes() uses the platform default charset.
     */
    public static String encryptAesGcm(String message, String secretKey, byte[] iv) throws Exception {
        String encryptedBase64Encoding;
        try {
            // Decode the base64 encoded string
            byte[] decodedKey = Base64.decode(secretKey, Base64.NO_WRAP);

            // Rebuild the decoded key
            SecretKey key = new SecretKeySpec(decodedKey, 0, decodedKey.length, "AES");

            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            // Encrypt the message
            byte[] encryptedBytes = cipher.doFinal(message.getBytes());
            encryptedBase64Encoding = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
            encryptedBase64Encoding = encryptedBase64Encoding.replaceAll("\n", "");
        } catch (BadPaddingException e) {
            // Only BadPaddingException is rewrapped; every other cipher error propagates
            // unchanged.
            throw new Exception("Invalid input String");
        }
        return encryptedBase64Encoding;
    }

    /**
     * `which su` prints a path only when su is on the PATH, so any first line means found; an
     * empty output or a failure to start the command gives false.
     */
    public final boolean hasSuBinary() {
        Process process = null;
        try {
            // Execute the 'which su' command
            process = Runtime.getRuntime().exec(new String[]{"which", "su"});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Check if any output is received, which indicates the presence of the su binary
            return reader.readLine() != null;
        } catch (Throwable e) {
            // No lookup command to run (or no answer from it): nothing shows an su binary
            return false;
        } finally {
            // Ensure the process is destroyed
            if (process != null) {
                // Runs on every path, so the child process is ended whether or not a line was
                // read.
                process.destroy();
            }
        }
    }

    /**
     * RootBeer's checks run first; the su lookup spawns a process and runs only when RootBeer
     * reports no root.
     */
    public final boolean isRooted(Context context) {
        RootBeer rootBeer = new RootBeer(context);
        if (rootBeer.isRooted()) {
            return true;
        } else {
            return hasSuBinary();
        }
    }

    /**
     * Avoids a doubled brand name: manufacturer "acme" with model "acme X1" gives "Acme X1", and
     * with model "X1" gives "Acme X1" too.
     */
    public final String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Returns "" when the lookup throws, and the exception is only printed; otherwise it returns
     * whatever Settings.Secure gives back.
     */
    @SuppressLint("HardwareIds")
    public final String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    /**
     * Upper-cases only the first character, so "acme x1" becomes "Acme x1"; empty input returns ""
     * and input that already starts upper-case comes back unchanged.
     */
    private String capitalize(String input) {
        if (input.length() == 0) {
            return "";
        }
        char firstChar = input.charAt(0);
        if (Character.isUpperCase(firstChar)) {
            return input;
        } else {
            return Character.toUpperCase(firstChar) + input.substring(1);
        }
    }
}
