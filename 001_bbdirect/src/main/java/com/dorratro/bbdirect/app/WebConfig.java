package com.dorratro.bbdirect.app;

import com.dorratro.bbdirect.mvc.interceptors.AdminRequestInterceptor;
import com.dorratro.bbdirect.mvc.interceptors.BaseRequestLocaleInterceptor;
import com.dorratro.bbdirect.mvc.interceptors.InstructorClassRecycleInterceptor;
import com.dorratro.bbdirect.mvc.interceptors.InstructorRequestInterceptor;
import com.dorratro.bbdirect.mvc.interceptors.StudentClassRecycleInterceptor;
import com.dorratro.bbdirect.mvc.interceptors.StudentRequestInterceptor;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.multipart.MultipartResolver;
import org.springframework.web.multipart.support.StandardServletMultipartResolver;
import org.springframework.web.servlet.LocaleResolver;
import org.springframework.web.servlet.ViewResolver;
import org.springframework.web.servlet.config.annotation.DefaultServletHandlerConfigurer;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerAdapter;
import org.springframework.web.servlet.i18n.SessionLocaleResolver;
import org.springframework.web.servlet.view.AbstractUrlBasedView;
import org.springframework.web.servlet.view.InternalResourceViewResolver;
import org.springframework.web.servlet.view.JstlView;

/**
 * Spring MVC configuration of the building block: every controller, service and DAO under
 * com.dorratro.bbdirect, the request interceptors in the order their checks depend on, and JSP
 * views under /WEB-INF/views (view names are given both with and without a leading "/").
 */
@Configuration
@EnableWebMvc
@ComponentScan("com.dorratro.bbdirect")
public class WebConfig implements WebMvcConfigurer {

	@Override
	public void addInterceptors(InterceptorRegistry registry) {
		registry.addInterceptor(new BaseRequestLocaleInterceptor()).addPathPatterns("/**");
		registry.addInterceptor(new AdminRequestInterceptor()).addPathPatterns("/admin/**");
		registry.addInterceptor(new InstructorRequestInterceptor()).addPathPatterns("/instructor/**");
		registry.addInterceptor(new StudentRequestInterceptor()).addPathPatterns("/student/**");
		registry.addInterceptor(new InstructorClassRecycleInterceptor()).addPathPatterns("/instructor/**");
		registry.addInterceptor(new StudentClassRecycleInterceptor()).addPathPatterns("/student/**");
	}

	@Override
	public void configureDefaultServletHandling(DefaultServletHandlerConfigurer configurer) {
		configurer.enable();
	}

	@Bean
	public ViewResolver viewResolver() {
		InternalResourceViewResolver resolver = new InternalResourceViewResolver() {
			@Override
			protected AbstractUrlBasedView buildView(String viewName) throws Exception {
				return super.buildView(StringUtils.removeStart(viewName, "/"));
			}
		};
		resolver.setViewClass(JstlView.class);
		resolver.setPrefix("/WEB-INF/views/");
		resolver.setSuffix(".jsp");
		return resolver;
	}

	/**
	 * A "redirect:" carries only the parameters the controller wrote, not the model: otherwise the
	 * inbox's refresh=1 (a request parameter copied into the model) comes back on its own redirect.
	 */
	@Bean
	public static BeanPostProcessor ignoreDefaultModelOnRedirect() {
		return new BeanPostProcessor() {
			@Override
			public Object postProcessBeforeInitialization(Object bean, String beanName) {
				if (bean instanceof RequestMappingHandlerAdapter) {
					((RequestMappingHandlerAdapter) bean).setIgnoreDefaultModelOnRedirect(true);
				}
				return bean;
			}
		};
	}

	@Bean
	public LocaleResolver localeResolver() {
		return new SessionLocaleResolver();
	}

	@Bean
	public MultipartResolver multipartResolver() {
		return new StandardServletMultipartResolver();
	}
}
