/*
 * Indexes CA certificates by subject name so that an issuer can be found for a certificate. The
 * constructor groups the given certificates under their subject principal. findIssuer looks up the
 * group matching the certificate's issuer name and returns the first member whose public key
 * verifies the certificate's signature. Equality and hash code depend only on that grouping.
 */
package cert.issuer;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificateIndex implements IssuerLookup {

	/**
	 * Maps each subject principal to its certificates. Both map and sets keep insertion order, so
	 * candidates are tried in constructor-argument order.
	 */
	public final Map<X500Principal, Set<X509Certificate>> certsByIssuer;

	public CertificateIndex(X509Certificate... caCerts) {
		LinkedHashMap map = new LinkedHashMap();

		for (X509Certificate caCert : caCerts) {
			X500Principal subject = caCert.getSubjectX500Principal();
			Object existing = map.get(subject);
			Set certs;
			// The first certificate seen for a subject creates its set. Later ones with the same
			// subject join it. An equal duplicate collapses into one entry.
			if (existing == null) {
				certs = new LinkedHashSet();
				map.put(subject, certs);
			} else {
				certs = (Set) existing;
			}

			certs.add(caCert);
		}

		this.certsByIssuer = map;
	}

	// Returns the CA certificate whose public key verifies the signature of cert, or null.
	@Override
	public X509Certificate findIssuer(X509Certificate cert) {
		X500Principal issuer = cert.getIssuerX500Principal();
		// A lookup by the issuer principal only narrows the candidates. Name equality alone does
		// not prove issuance.
		Iterable candidates = certsByIssuer.get(issuer);
		if (candidates != null) {
			Iterator iterator = candidates.iterator();

			while (iterator.hasNext()) {
				Object candidate = iterator.next();
				X509Certificate caCert = (X509Certificate) candidate;

				boolean verified;
				try {
					PublicKey publicKey = caCert.getPublicKey();
					cert.verify(publicKey);
					verified = true;
				} catch (Exception e) {
					verified = false;
				}

				if (verified) {
					return (X509Certificate) candidate;
				}
			}
		}

		// Reached when no subject matches the issuer name, or when no candidate verifies.
		return null;
	}

	@Override
	public boolean equals(Object other) {
		return other == this || other instanceof CertificateIndex && ((CertificateIndex) other).certsByIssuer.equals(this.certsByIssuer);
	}

	@Override
	public int hashCode() {
		return this.certsByIssuer.hashCode();
	}
}
