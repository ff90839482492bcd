/*
 * Hands out the platform's service and DAO objects through static factory methods. Most methods
 * read Kernel.DEBUG on every call. When it is true they build a new implementation and, for the
 * core services, inject a DAO from rdmDao(). When it is false they fetch a Spring bean by a fixed
 * name through SpringUtil. Because the flag is checked per call, changing it at runtime affects
 * later calls at once. mail() and extendDao ignore the flag and always construct new objects.
 */
package com.selvoto.rdm.platform;

import com.selvoto.power.platform.util.tools.SpringUtil;
import com.selvoto.rdm.platform.api.IBaseCoreService;
import com.selvoto.rdm.platform.api.IDeptCoreService;
import com.selvoto.rdm.platform.api.IEntityCoreService;
import com.selvoto.rdm.platform.api.IMailSendService;
import com.selvoto.rdm.platform.api.IPdmCoreService;
import com.selvoto.rdm.platform.api.IProcessInstanceService;
import com.selvoto.rdm.platform.api.IProjectCoreService;
import com.selvoto.rdm.platform.api.IResourceCoreService;
import com.selvoto.rdm.platform.api.ITaskCoreService;
import com.selvoto.rdm.platform.api.IUserCoreService;
import com.selvoto.rdm.platform.api.IWorkflowCoreService;
import com.selvoto.rdm.platform.api.impl.BaseCoreService;
import com.selvoto.rdm.platform.api.impl.DeptCoreService;
import com.selvoto.rdm.platform.api.impl.EntityCoreService;
import com.selvoto.rdm.platform.api.impl.MailSendService;
import com.selvoto.rdm.platform.api.impl.PdmCoreService;
import com.selvoto.rdm.platform.api.impl.ProcessInstanceService;
import com.selvoto.rdm.platform.api.impl.ProjectCoreService;
import com.selvoto.rdm.platform.api.impl.ResourceCoreService;
import com.selvoto.rdm.platform.api.impl.TaskCoreService;
import com.selvoto.rdm.platform.api.impl.UserCoreService;
import com.selvoto.rdm.platform.api.impl.WorkflowCoreService;
import com.selvoto.rdm.platform.dao.IExtendDao;
import com.selvoto.rdm.platform.dao.IRdmDao;
import com.selvoto.rdm.platform.dao.impl.ExtendDao;
import com.selvoto.rdm.platform.dao.impl.RdmDao;
import com.selvoto.rdm.platform.dao.util.ConnectionUtil;

/** 统一工具类 */
public class PowerAPI {
	/** 任务核心服务 */
	public static ITaskCoreService task() {
		// In debug mode each call builds a new instance, handed rdmDao(), instead of using the
		// Spring bean.
		// Otherwise the bean is fetched by name and cast to the concrete class, so a bean of
		// another type throws ClassCastException. The service methods below follow the same
		// pattern.
		if (Kernel.DEBUG) {
			// In debug mode rdmDao() also returns a new RdmDao, so every service built here gets
			// its own DAO instance.
			TaskCoreService service = new TaskCoreService();
			service.setRdmDao(rdmDao());
			return service;
		}
		return (TaskCoreService) SpringUtil.getBean("taskCore_api");
	}
	/** 用户核心服务 */
	public static IUserCoreService user() {
		if (Kernel.DEBUG) {
			UserCoreService service = new UserCoreService();
			service.setRdmDao(rdmDao());
			return service;
		}
		return (UserCoreService) SpringUtil.getBean("userCore_api");
	}
	/** 项目核心服务  */
	public static IProjectCoreService project() {
		if (Kernel.DEBUG) {
			ProjectCoreService service = new ProjectCoreService();
			service.setRdmDao(rdmDao());
			return service;
		}
		return (ProjectCoreService) SpringUtil.getBean("projectCore_api");
	}
	/** 资源核心服务  */
	public static IResourceCoreService resource() {
		if (Kernel.DEBUG) {
			ResourceCoreService service = new ResourceCoreService();
			service.setRdmDao(rdmDao());
			return service;
		}
		return (ResourceCoreService) SpringUtil.getBean("resourceCore_api");
	}
	/** 流程核心服务  */
	public static IWorkflowCoreService workflow() {
		if (Kernel.DEBUG) {
			WorkflowCoreService service = new WorkflowCoreService();
			service.setRdmDao(rdmDao());
			return service;
		}
		return (WorkflowCoreService) SpringUtil.getBean("workflowCore_api");
	}
	/** 基础数据核心服务  */
	public static IBaseCoreService base() {
		if (Kernel.DEBUG) {
			BaseCoreService service = new BaseCoreService();
			service.setRdmDao(rdmDao());
			return service;
		}
		return (BaseCoreService) SpringUtil.getBean("baseCore_api");
	}
	/** 部门核心服务  */
	public static IDeptCoreService department() {
		if (Kernel.DEBUG) {
			DeptCoreService service = new DeptCoreService();
			service.setRdmDao(rdmDao());
			return service;
		}
		// Bean names do not follow the method names: department() uses "deptCore_api" and
		// document() uses "pdmCore_api". Renaming a bean in the Spring configuration means
		// changing the string here.
		return (DeptCoreService) SpringUtil.getBean("deptCore_api");
	}
	/** 维护中心核心服务  */
	public static IPdmCoreService document() {
		if (Kernel.DEBUG) {
			PdmCoreService service = new PdmCoreService();
			service.setRdmDao(rdmDao());
			return service;
		}
		return (PdmCoreService) SpringUtil.getBean("pdmCore_api");
	}

	/** 实体(扩展)核心服务  */
	public static IEntityCoreService entity() {
		if (Kernel.DEBUG) {
			EntityCoreService service = new EntityCoreService();
			service.setRdmDao(rdmDao());
			return service;
		}
		return (EntityCoreService) SpringUtil.getBean("entityCore_api");
	}
	/**  流程实例服务 */
	public static IProcessInstanceService processInstance() {
		if (Kernel.DEBUG) {
			// Unlike the other debug branches, no DAO is injected into this instance.
			return new ProcessInstanceService();
		}
		return (ProcessInstanceService) SpringUtil
				.getBean("processInstance_api");
	}

	/** 邮件服务 */
	public static IMailSendService mail() {
		// Ignores Kernel.DEBUG: each call returns a new MailSendService, never a Spring bean, and
		// no DAO is set on it.
		return new MailSendService();
	}

	/** RDM平台数据库操作接口 */
	public static IRdmDao rdmDao() {
		if (Kernel.DEBUG) {
			return new RdmDao();
		}
		// Returns the bean named "rdmDao", cast to the concrete RdmDao, so a bean of another type
		// under that name throws ClassCastException.
		return (RdmDao) SpringUtil.getBean("rdmDao");
	}

	/** 返回扩展对象(默认使用DB数据源) */
	public static IExtendDao extendDao(Object... poolId) {
		// 使用默认数据源
		if (poolId.length == 0) {
			// With no argument the DAO uses ConnectionUtil.DEFAULT_POOLID; like the one-argument
			// case, each call creates a new ExtendDao.
			return new ExtendDao(ConnectionUtil.DEFAULT_POOLID);
		}
		// 传递数据库名称
		else if (poolId.length == 1) {
			// The single argument is cast to String, so extendDao(5) throws ClassCastException,
			// while extendDao((Object) null) passes null as the pool id.
			return new ExtendDao((String) poolId[0]);
		}
		// Two or more arguments return null, as with extendDao("a", "b"), so callers must pass at
		// most one pool id.
		return null;
	}
}
