/*
 * Keeps one Server per port number in a map, creating each lazily the first time transform or
 * filter asks about that port and recording it as the last port. A Server binds a listening socket
 * from the default ServerSocketFactory when given "start", then accepts connections on its own
 * thread until that socket is closed. It keeps only the most recently accepted socket, which
 * provide returns. Lifecycle changes and new connections are logged through System2 and announced
 * by name through send. A listener on System2.finalTasks stops every server in the map.
 */
package gus05.manager.gus.endorf.layer4.internals1;

import gus05.framework.features.Filter;
import gus05.framework.features.Give;
import gus05.framework.features.Provide;
import gus05.framework.features.Retrieve;
import gus05.framework.features.Transform;
import gus05.framework.tools.DefaultSupport;
import gus05.manager.gus.endorf.layer4.system2.System2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Iterator;

import javax.net.ServerSocketFactory;

public class AppServerManager extends DefaultSupport implements Transform, Filter, Provide, Retrieve {
	private ServerSocketFactory factory;
	/**
	 * Maps port Integer to Server. Entries are only ever added, so a stopped server stays in the
	 * map and can be started again.
	 */
	private HashMap map = new HashMap();
	private Integer lastPort;
	/**
	 * @return servers by ports
	 */
	public HashMap getMap() {
		return map;
	}
	public AppServerManager() {
		factory = ServerSocketFactory.getDefault();
		// Registered once per manager, so running the final tasks closes the listening socket of
		// every started server.
		System2.finalTasks.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stopAllServers();
			}
		});
	}
	/**
	 * Returns the existing Server for the port, or stores a new unstarted one. Creating a Server
	 * does not open any socket.
	 */
	private Server server(Integer port) {
			if (!map.containsKey(port))
				createServer(port);
		return (Server)map.get(port);
	}
	private void createServer(Integer port) {
		map.put(port, new Server(port));
		// Set before send, so a listener reacting to "createServer(Integer)" can read the new port
		// through retrieve("lastPort").
		lastPort = port;
		send(this, "createServer(Integer)");
	}
	
	//transfo
	/**
	 * @param port Integer: port to instanciate the corresponding Server
	 */
	public Object transform(Object port) throws Exception {
		return server((Integer)port);
	}	
	/**
	 * @param port Integer: port to instanciate the corresponding Server
	 */
	public boolean filter(Object port) throws Exception {
		// This lookup also creates the Server, so asking about an unknown port returns false and
		// leaves an idle entry behind.
		return server((Integer)port).isRunning();
	}
	public Object provide() throws Exception {
		return map;
	}
	public Object retrieve(String key) throws Exception {
		if (key.equals("lastPort"))
			return lastPort;
		else if (key.equals("keys"))
			return new String[] {"lastPort"};
		else
			throw new Exception("Unknown key: "+key);
	}
	private void stopAllServers() {
		Iterator i = map.keySet().iterator();
		while (i.hasNext()) {
			Integer port = (Integer)i.next();
			Server s = (Server)map.get(port);
			s.stopServer();
		}
	}
	private class Server extends DefaultSupport implements Provide, Give, Retrieve, Runnable {
		private Integer port;
		private ServerSocket serverSocket;
		private Socket lastSocket;
		/**
		 * Volatile because run writes it on the accept thread while isRunning is read from other
		 * threads.
		 */
		private volatile boolean running;
		public Server(Integer port) {
			this.port = port;
			running = false;
		}
		public boolean isRunning() {
			return running;
		}
		public Object provide() throws Exception {
			return lastSocket;
		}
		public void give(Object command) throws Exception {
			String s = (String)command;
			if (s.equals("start"))
				startServer();
			if (s.equals("stop"))
				stopServer();
	
		}
		public Object retrieve(String key) throws Exception {
			if (key.equals("port"))
				return port;
			else if (key.equals("keys"))
				return new String[] {"port"};
			else
				throw new Exception("Unknown key: "+key);
		}
		
		
		//behavior
		public void run() {
			serverStarted();
			// accept blocks here; closing the socket from stopServer makes it throw, which ends
			// the loop.
			while (serverSocket.isClosed() == false)
				waitingForNextConnection();
			running = false;
		}
		public void startServer() {
			try {
				// Setting the flag before binding makes a second start return early. If binding
				// fails, the catch clears the flag so start can be tried again.
				if (running) return;
				running = true;
				serverSocket = factory.createServerSocket(port.intValue());
				Thread thread = new Thread(this);
				thread.start();
			} catch (Exception e) {running = false; serverFailed(e);}
			
		}
		public void stopServer() {
			try {
				// Closing the socket is what ends the accept loop; the flag itself is cleared
				// later by run on the server thread.
				if (!running) return;
				serverSocket.close();
			} catch (Exception e) {System2.handleError(this, "stopServer()", e);}
			serverStopped();
		}
		private void waitingForNextConnection() {
			try {
				lastSocket = serverSocket.accept();
				newSocket();
			} catch (SocketException e) {/*server socket closed*/}
			 catch (IOException e) {System2.handleError(this, "waitingForNextConnection()", e);}
		}
		
		//events
		private void serverStarted() {
			System2.printMessage(this, "serverStarted()", "server started on port "+ port);
			send(this, "serverStarted()");
		}
		private void serverStopped() {
			System2.printMessage(this, "serverStopped()", "server stopped on port "+ port);
			send(this, "serverStopped()");
		}
		private void serverFailed(Exception e) {
			System2.handleError(this,"serverFailed()", e);
			send(this, "serverFailed()");
		}
		private void newSocket() {
			System2.printMessage(this, "newSocket()", "new socket accepted on port "+ port +": "+  lastSocket.getInetAddress().getHostAddress());
			send(this, "newSocket()");
		}
	}
}
