package com.garsazo.calendar.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateExpiredException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Calendar;

import org.apache.pdfbox.io.IOUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.SignatureInterface;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

/**
 * Signs a PDF file with the key of a keystore (PKCS#12 or JKS): a detached
 * PKCS#7 signature added to the file with an incremental save.
 */
public final class PdfSigner implements SignatureInterface {

	private PrivateKey key;

	private Certificate[] chain;

	private PdfSigner(PrivateKey key, Certificate[] chain) {
		this.key = key;
		this.chain = chain;
	}

	/**
	 * Writes the signed copy of the source file to the target file.
	 *
	 * @throws IOException the keystore can't be read with the password, or it has no key of the alias
	 * @throws CertificateExpiredException the certificate of the key has expired
	 */
	public static void sign(String keystorePath, String password, File source, File target, String alias)
			throws IOException, CertificateExpiredException {
		PrivateKey key;
		Certificate[] chain;

		try {
			// PKCS#12 through Bouncy Castle: with its provider first (AppUtils), the JDK's PKCS#12 can't decrypt the keys
			KeyStore keystore = KeyStore.getInstance("PKCS12", new BouncyCastleProvider());

			try {
				InputStream in = new FileInputStream(keystorePath);

				try {
					keystore.load(in, password.toCharArray());
				} finally {
					in.close();
				}
			} catch (IOException e) {
				keystore = KeyStore.getInstance(new File(keystorePath), password.toCharArray());
			}
			key = (PrivateKey) keystore.getKey(alias, password.toCharArray());
			chain = keystore.getCertificateChain(alias);

			if (key == null || chain == null) {
				throw new IOException("No key " + alias + " in " + keystorePath);
			}

			((X509Certificate) chain[0]).checkValidity();
		} catch (CertificateExpiredException e) {
			throw e;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}

		// the source is protected with the PDF password of the settings
		PDDocument document = PDDocument.load(source, com.garsazo.calendar.app.MainFrame.lastSelection);

		try {
			PDSignature signature = new PDSignature();
			signature.setFilter(PDSignature.FILTER_ADOBE_PPKLITE);
			signature.setSubFilter(PDSignature.SUBFILTER_ADBE_PKCS7_DETACHED);
			signature.setName(((X509Certificate) chain[0]).getSubjectX500Principal().getName());
			signature.setSignDate(Calendar.getInstance());
			document.addSignature(signature, new PdfSigner(key, chain));

			FileOutputStream out = new FileOutputStream(target);

			try {
				document.saveIncremental(out);
			} finally {
				out.close();
			}
		} finally {
			document.close();
		}
	}

	@Override
	public byte[] sign(InputStream content) throws IOException {
		try {
			String algorithm = key.getAlgorithm().equals("EC") ? "ECDSA" : key.getAlgorithm();
			CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
			generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build())
					.build(new JcaContentSignerBuilder("SHA256with" + algorithm).build(key), (X509Certificate) chain[0]));
			generator.addCertificates(new JcaCertStore(Arrays.asList(chain)));

			return generator.generate(new CMSProcessableByteArray(IOUtils.toByteArray(content)), false).getEncoded();
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		} catch (OperatorCreationException e) {
			throw new IOException(e);
		} catch (CMSException e) {
			throw new IOException(e);
		}
	}
}
