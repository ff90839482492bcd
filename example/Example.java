/*
 * Creates the host Spring context from power-context.xml, then starts the Kernel with the web root
 * and a path, prints the pools, aspects, tabs and calculations it loaded, and closes the host
 * context last.
 */
import com.selvoto.rdm.platform.Kernel;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 宿主的启动过程示例：建立宿主的Spring上下文，启动RDM平台，打印加载的内容
 */
public class Example {
	public static void main(String[] args) {
		ClassPathXmlApplicationContext host = new ClassPathXmlApplicationContext("power-context.xml");
		Kernel.start("src/main/webapp/", "/power");
		System.out.println("RDM platform started: pools " + Kernel.dbcpMap.keySet()
				+ ", aspects " + Kernel.aopMap.size() + ", tab modules " + Kernel.tabMap.keySet()
				+ ", calculations " + Kernel.calculateMap.keySet());
		host.close();
	}
}
