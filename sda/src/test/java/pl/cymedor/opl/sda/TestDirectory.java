package pl.cymedor.opl.sda;

import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldif.LDIFReader;

import pl.cymedor.commons.config.ConfigurationFactory;
import pl.cymedor.opl.sda.conf.LdapConfiguration;
import pl.cymedor.opl.sda.conf.LdapPoolConfiguration;

/**
 * A real LDAP server for the tests, in-process on 127.0.0.1 at a free port, holding directory.ldif.
 */
public final class TestDirectory {

	public static final String SUFFIX = "dc=example,dc=com";
	public static final String BIND_DN = "cn=admin,dc=example,dc=com";
	public static final String PASSWORD = "secret";

	/** Starts the server; with no schema, so the ptk* attributes load. */
	public static InMemoryDirectoryServer start() throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(SUFFIX);
		config.setSchema(null);
		config.addAdditionalBindCredentials(BIND_DN, PASSWORD);
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
				InetAddress.getByName("127.0.0.1"), 0, null));
		InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
		server.importFromLDIF(true, new LDIFReader(TestDirectory.class.getResourceAsStream("/directory.ldif")));
		server.startListening();
		return server;
	}

	/** The six LDAP keys and the four pool keys for the server at port. */
	public static String properties(int port) {
		return "java.naming.provider.url=ldap://127.0.0.1:" + port + "\n"
				+ "java.naming.security.authentication=simple\n"
				+ "java.naming.security.principal=" + BIND_DN + "\n"
				+ "java.naming.security.credentials=" + PASSWORD + "\n"
				+ "suffix=" + SUFFIX + "\n"
				+ "java.naming.factory.initial=com.sun.jndi.ldap.LdapCtxFactory\n"
				+ "maxSize=3\ninitSize=1\nprefSize=2\ntimeout=60000\n";
	}

	/** Writes the text to a new file and makes it the configuration storage. */
	public static Path configure(String text) throws Exception {
		Path file = Files.createTempFile("sda", ".properties");
		Files.writeString(file, text);
		System.setProperty(ConfigurationFactory.FILE_PROPERTY, file.toString());
		return file;
	}

	/** The LDAP configuration of the server at port, with the password given. */
	public static LdapConfiguration ldapConfiguration(int port, String password) {
		LdapConfiguration config = new LdapConfiguration();
		config.setServiceProviderUrl("ldap://127.0.0.1:" + port);
		config.setAuthenticationLevel("simple");
		config.setSecurityPrincipal(BIND_DN);
		config.setSecurityCredentials(password);
		config.setSuffix(SUFFIX);
		config.setContextFactory("com.sun.jndi.ldap.LdapCtxFactory");
		return config;
	}

	/** A pool of one connection, so a context that is not returned blocks the next. */
	public static LdapPoolConfiguration poolConfiguration() {
		LdapPoolConfiguration config = new LdapPoolConfiguration();
		config.setMaxSize(1);
		config.setInitSize(1);
		config.setPrefSize(1);
		return config;
	}
}
