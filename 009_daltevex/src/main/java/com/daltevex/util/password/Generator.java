package com.daltevex.util.password;

import java.util.Random;

import org.apache.commons.codec.digest.UnixCrypt;

/**
 * Generate memorable passwords.<br>
 * The passwords are produced using a Markov chain, where each letter
 * depends on the preceding two, using the trigram data of {@link GpwData}.
 */
public class Generator {
    static GpwData data = null;
    Random ran = new Random();
    static final String alphabet = "abcdefghijklmnopqrstuvwxyz";

    /**
     * Generates n passwords of length pwl and prints each with its crypt form.
     */
    public Generator(int n, int pwl) {
        if (data == null) {
            data = new GpwData();
        }
        for (int i=0;i<n;i++) {
            String password;
            password = generate(pwl);
            String cpw = UnixCrypt.crypt(password);
            System.out.println(password+", "+cpw);
        }
    }
    public static void main(String[] args) {
        new Generator(new Integer(args[0]).intValue(), new Integer(args[1]).intValue());
    }


    /**
     * Generate a password of length pwl, using the C3 Markov chain data loaded
     */
    private String generate(int pwl) {
        int c1, c2, c3;
        long sum = 0;
        StringBuffer password = new StringBuffer(pwl);
        // pick the first three letters, weighted by trigram frequency
        double pik = ran.nextDouble();
        long ranno = (long)(pik*data.getSigma());
        sum = 0L;
        for (c1 = 0; c1 < 26; c1++) {
            for (c2 = 0; c2 < 26; c2++) {
                for (c3 = 0; c3 < 26; c3++) {
                    sum += data.get(c1, c2, c3);
                    if (sum > ranno) {
                        password.append(alphabet.charAt(c1));
                        password.append(alphabet.charAt(c2));
                        password.append(alphabet.charAt(c3));
                        c1 = c2 = c3 = 26;  // get out of the loops
                    }
                }
            }
        }

        // we have the first three letters of the password
        // generate the rest
        for (int nchar = 3; nchar < pwl; ++nchar)
        {
            // choose the next letter
            c1 = alphabet.indexOf(password.charAt(nchar-2));
            c2 = alphabet.indexOf(password.charAt(nchar-1));
            sum = 0L;
            for (c3 = 0; c3 < 26; c3++) {
                sum += data.get(c1, c2, c3);
            }
            if (sum==0) {
                break;
            }
            pik = ran.nextDouble();
            ranno = (long)(pik*sum);
            sum = 0L;
            for (c3 = 0; c3 < 26; c3++) {
                sum += data.get(c1, c2, c3);
                if (sum >  ranno) {
                    password.append(alphabet.charAt(c3));
                    c3 = 26;  // get out of here
                }
            }
        }
        return password.toString();
    }

}
