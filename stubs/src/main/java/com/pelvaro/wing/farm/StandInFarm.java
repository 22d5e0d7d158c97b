// Stand-in for a farm's XML service: the farm is a server that commands other machines and is not
// rebuilt; this plain server answers from a data file so that the site's code can run.
package com.pelvaro.wing.farm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A stand-in farm: an HTTP server on localhost that answers the requests of
 * com.pelvaro.wing.pnagent.PNAgentService from the users, groups, published resources and
 * sessions of a data file.
 * <pre>
 *   java -cp WebInterface.jar com.pelvaro.wing.farm.StandInFarm PORT DATAFILE
 * </pre>
 * The data file holds one record a line, its fields separated by '|'; empty lines and lines that
 * start with '#' are skipped:
 * <pre>
 *   user|name|password|domain|group SIDs, separated by ','|account state (optional, e.g. AccountLockedOut)
 *   group|name|SID
 *   application|name|folder|who may see it: user and group names, separated by ','
 *   desktop|name|folder|who may see it|Ready, or why it is unavailable (NoAvailableWorkstation,
 *          ConnectionRefused, WorkstationInMaintenance, OperationInProgress)
 *   session|id|user|resource|Active or Disconnected
 *   server|address of a server that runs the sessions launched, in turn
 *   sessionlimit|the most Active sessions one user may have on the farm (none when not given)
 * </pre>
 * A request is an HTTP POST of form fields; "request" names its kind, and all kinds but accounts
 * and redeem first sign the user in (user, domain, password; an account whose state is
 * CredentialsExpired signs in only to change its password):
 * <pre>
 *   enumerate         resource=type|name|folder for each resource the user may see
 *   sessions          session=id|resource|state for each of the user's disconnected sessions, and
 *                     active ones too with active=true
 *   desktop           carries out the operation on the user's desktop: restart ends the user's
 *                     sessions on it; result=what was done
 *   identity          sid=... for each of the user's group SIDs
 *   accounts          account=name|SID for each group asked (account, repeated) that is known
 *   launch            starts a session of the resource the user may use on the next server and
 *                     records it as Active: address=server, session=id, type=application|desktop;
 *                     a desktop that is not Ready is refused (status=retry with delay=seconds and
 *                     key= while an OperationInProgress, else status=desktop, with
 *                     resolution=RestartDesktop when it refuses connections), and so is a launch
 *                     when the user has sessionlimit Active sessions (status=limit)
 *   ticket            ticket=a logon ticket for the user's session (session)
 *   stream            ticket=a ticket for streaming the application (resource) the user may use
 *   redeem            user=, domain=, resource= of a streaming ticket (ticket); good once
 *   password          changes the password to new (not empty, not the old one, else
 *                     status=password, reason=NewInvalid) and ends a CredentialsExpired state
 * </pre>
 * The answer is lines of key=value: status=ok and the records, or status=credentials, resource,
 * desktop, retry, limit, unavailable, password, ticket or request with reason=the error's key.
 */
public class StandInFarm implements HttpHandler {

	private final List users = new ArrayList();
	/** Group name in lower case to its SID. */
	private final Map groupSids = new HashMap();
	private final List resources = new ArrayList();
	private final List sessions = new ArrayList();
	private final List servers = new ArrayList();
	private int sessionLimit;
	private int lastSessionId;
	private int launches;
	/** Streaming ticket to the user's name and domain and the application. */
	private final Map streamTickets = new HashMap();
	private final SecureRandom random = new SecureRandom();

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("usage: StandInFarm PORT DATAFILE");
			System.exit(2);
		}
		start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Stand-in farm on localhost:" + args[0] + " with " + args[1]);
	}

	/**
	 * Starts a farm on the port of localhost with the data of the file.
	 */
	public static HttpServer start(int port, File data) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new StandInFarm(data));
		server.start();
		return server;
	}

	StandInFarm(File data) throws IOException {
		int number = 0;
		for (Iterator i = Files.readAllLines(data.toPath(), StandardCharsets.UTF_8).iterator(); i.hasNext();) {
			String line = ((String) i.next()).trim();
			number++;
			if (line.length() == 0 || line.startsWith("#")) {
				continue;
			}
			String[] record = line.split("\\|", -1);
			for (int f = 0; f < record.length; f++) {
				record[f] = record[f].trim();
			}
			String kind = record[0];
			if (kind.equals("user") && record.length >= 5) {
				users.add(record);
			} else if (kind.equals("group") && record.length >= 3) {
				groupSids.put(record[1].toLowerCase(), record[2]);
			} else if ((kind.equals("application") || kind.equals("desktop")) && record.length >= 4) {
				resources.add(record);
			} else if (kind.equals("session") && record.length >= 5) {
				sessions.add(record);
				if (record[1].matches("\\d{1,9}")) {
					lastSessionId = Math.max(lastSessionId, Integer.parseInt(record[1]));
				}
			} else if (kind.equals("server") && record.length >= 2) {
				servers.add(record[1]);
			} else if (kind.equals("sessionlimit") && record.length >= 2 && record[1].matches("\\d{1,9}")) {
				sessionLimit = Integer.parseInt(record[1]);
			} else {
				throw new IOException(data + ":" + number + ": not a record: " + line);
			}
		}
	}

	public void handle(HttpExchange exchange) throws IOException {
		Map fields = new HashMap();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String[] pairs = body.split("&");
		for (int i = 0; i < pairs.length; i++) {
			int equals = pairs[i].indexOf('=');
			if (equals > 0) {
				String name = pairs[i].substring(0, equals);
				if (!fields.containsKey(name)) {
					fields.put(name, new ArrayList());
				}
				((List) fields.get(name)).add(URLDecoder.decode(pairs[i].substring(equals + 1), "UTF-8"));
			}
		}
		String answer;
		try {
			synchronized (this) {
				answer = "status=ok\n" + answer(fields);
			}
		} catch (Refusal r) {
			answer = "status=" + r.kind + "\nreason=" + r.getMessage() + "\n" + r.more;
		}
		System.out.println(field(fields, "request") + " " + field(fields, "user") + " from " + field(fields, "client")
			+ ": " + answer.substring(0, answer.indexOf('\n')));
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private String answer(Map fields) throws Refusal {
		String kind = field(fields, "request");
		StringBuffer answer = new StringBuffer();
		if (kind.equals("accounts")) {
			List names = fields.containsKey("account") ? (List) fields.get("account") : new ArrayList();
			for (Iterator i = names.iterator(); i.hasNext();) {
				String name = (String) i.next();
				if (groupSids.containsKey(name.toLowerCase())) {
					answer.append("account=").append(name).append('|').append(groupSids.get(name.toLowerCase())).append('\n');
				}
			}
			return answer.toString();
		} else if (kind.equals("redeem")) {
			String[] grant = (String[]) streamTickets.remove(field(fields, "ticket"));
			if (grant == null) {
				throw new Refusal("ticket", "InvalidTicket");
			}
			return "user=" + grant[0] + "\ndomain=" + grant[1] + "\nresource=" + grant[2] + "\n";
		}
		String[] user = signIn(fields, kind.equals("password"));
		if (kind.equals("identity")) {
			String[] sids = sids(user);
			for (int i = 0; i < sids.length; i++) {
				answer.append("sid=").append(sids[i]).append('\n');
			}
		} else if (kind.equals("enumerate")) {
			for (Iterator i = resources.iterator(); i.hasNext();) {
				String[] resource = (String[]) i.next();
				if (mayUse(user, resource)) {
					answer.append("resource=").append(resource[0]).append('|').append(resource[1]).append('|')
						.append(resource[2]).append('\n');
				}
			}
		} else if (kind.equals("sessions")) {
			boolean active = "true".equals(field(fields, "active"));
			for (Iterator i = sessions.iterator(); i.hasNext();) {
				String[] session = (String[]) i.next();
				if (session[2].equalsIgnoreCase(user[1])
					&& (session[4].equals("Disconnected") || (active && session[4].equals("Active")))) {
					answer.append("session=").append(session[1]).append('|').append(session[3]).append('|')
						.append(session[4]).append('\n');
				}
			}
		} else if (kind.equals("desktop")) {
			answer.append("result=").append(controlDesktop(user, field(fields, "desktop"), field(fields, "operation")))
				.append('\n');
		} else if (kind.equals("launch")) {
			answer.append(launch(user, resource(user, field(fields, "resource"))));
		} else if (kind.equals("ticket")) {
			for (Iterator i = sessions.iterator(); i.hasNext() && answer.length() == 0;) {
				String[] session = (String[]) i.next();
				if (session[1].equals(field(fields, "session")) && session[2].equalsIgnoreCase(user[1])) {
					answer.append("ticket=").append(ticket()).append('\n');
				}
			}
			if (answer.length() == 0) {
				throw new Refusal("resource", "NoSuchSession");
			}
		} else if (kind.equals("stream")) {
			String[] application = resource(user, field(fields, "resource"));
			if (!application[0].equals("application")) {
				throw new Refusal("resource", "NoSuchResource");
			}
			String ticket = ticket();
			streamTickets.put(ticket, new String[] {user[1], user[3], application[1]});
			answer.append("ticket=").append(ticket).append('\n');
		} else if (kind.equals("password")) {
			String password = field(fields, "new");
			if (password.length() == 0 || password.equals(user[2])) {
				throw new Refusal("password", "NewInvalid");
			}
			user[2] = password;
			if (user.length > 5 && user[5].equals("CredentialsExpired")) {
				user[5] = "";
			}
		} else {
			throw new Refusal("request", "UnknownRequest");
		}
		return answer.toString();
	}

	/**
	 * @return the user's record, when the name, domain and password are right and the account may
	 *		 sign in (an account whose password has expired too, when expiredMaySignIn)
	 */
	private String[] signIn(Map fields, boolean expiredMaySignIn) throws Refusal {
		for (Iterator i = users.iterator(); i.hasNext();) {
			String[] user = (String[]) i.next();
			if (user[1].equalsIgnoreCase(field(fields, "user")) && user[3].equalsIgnoreCase(field(fields, "domain"))
				&& user[2].equals(field(fields, "password"))) {
				if (user.length > 5 && user[5].length() > 0 && !(expiredMaySignIn && user[5].equals("CredentialsExpired"))) {
					throw new Refusal("credentials", user[5]);
				}
				return user;
			}
		}
		throw new Refusal("credentials", "BadCredentials");
	}

	private static String[] sids(String[] user) {
		return (user[4].length() == 0) ? new String[0] : user[4].split("\\s*,\\s*");
	}

	/**
	 * @return whether the resource is published to the user by name or to one of the user's groups
	 */
	private boolean mayUse(String[] user, String[] resource) {
		List sids = Arrays.asList(sids(user));
		String[] allowed = resource[3].split("\\s*,\\s*");
		for (int i = 0; i < allowed.length; i++) {
			if (allowed[i].equalsIgnoreCase(user[1]) || sids.contains(groupSids.get(allowed[i].toLowerCase()))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return the application or desktop of that name that the user may use
	 */
	private String[] resource(String[] user, String name) throws Refusal {
		for (Iterator i = resources.iterator(); i.hasNext();) {
			String[] resource = (String[]) i.next();
			if (resource[1].equalsIgnoreCase(name) && mayUse(user, resource)) {
				return resource;
			}
		}
		throw new Refusal("resource", "NoSuchResource");
	}

	private String launch(String[] user, String[] resource) throws Refusal {
		String state = (resource[0].equals("desktop") && resource.length > 4) ? resource[4] : "";
		if (state.equals("OperationInProgress")) {
			throw new Refusal("retry", state, "delay=30\nkey=" + resource[1] + "\n");
		} else if (state.length() > 0 && !state.equals("Ready")) {
			throw new Refusal("desktop", state, state.equals("ConnectionRefused") ? "resolution=RestartDesktop\n" : "");
		}
		int count = 0;
		for (Iterator i = sessions.iterator(); i.hasNext();) {
			String[] session = (String[]) i.next();
			count += (session[2].equalsIgnoreCase(user[1]) && session[4].equals("Active")) ? 1 : 0;
		}
		if (sessionLimit > 0 && count >= sessionLimit) {
			throw new Refusal("limit", "SessionLimitExceeded");
		} else if (servers.isEmpty()) {
			throw new Refusal("unavailable", "NoServerAvailable");
		}
		String id = String.valueOf(++lastSessionId);
		sessions.add(new String[] {"session", id, user[1], resource[1], "Active"});
		return "address=" + servers.get(launches++ % servers.size()) + "\nsession=" + id + "\ntype=" + resource[0] + "\n";
	}

	private String ticket() {
		return new BigInteger(128, random).toString(16).toUpperCase();
	}

	private String controlDesktop(String[] user, String name, String operation) throws Refusal {
		for (Iterator i = resources.iterator(); i.hasNext();) {
			String[] desktop = (String[]) i.next();
			if (desktop[0].equals("desktop") && desktop[1].equalsIgnoreCase(name) && mayUse(user, desktop)) {
				if (desktop.length > 4 && desktop[4].length() > 0 && !desktop[4].equals("Ready")) {
					throw new Refusal("desktop", desktop[4]);
				}
				if (!operation.equalsIgnoreCase("restart")) {
					throw new Refusal("request", "UnknownOperation");
				}
				int ended = 0;
				for (Iterator s = sessions.iterator(); s.hasNext();) {
					String[] session = (String[]) s.next();
					if (session[2].equalsIgnoreCase(user[1]) && session[3].equalsIgnoreCase(desktop[1])) {
						s.remove();
						ended++;
					}
				}
				return "Restarted; sessions ended: " + ended;
			}
		}
		throw new Refusal("resource", "NoSuchResource");
	}

	/**
	 * @return the first value of the field, or "" when the request has none
	 */
	private static String field(Map fields, String name) {
		List values = (List) fields.get(name);
		return (values == null) ? "" : (String) values.get(0);
	}

	/**
	 * A request the farm does not carry out: the kind of error and its key.
	 */
	private static class Refusal extends Exception {

		final String kind;
		/** Lines of key=value that the answer gives besides the reason. */
		final String more;

		Refusal(String kind, String reason) {
			this(kind, reason, "");
		}

		Refusal(String kind, String reason, String more) {
			super(reason);
			this.kind = kind;
			this.more = more;
		}
	}
}
